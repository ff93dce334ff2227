/*
 * Robolectric tests that tap through the sign-in, registration and password-reset screens while
 * the test backend answers requests and issues verification codes, which are read back with
 * backend.lastCode. Accounts are set up directly with post. newProcess() and removing sp.token
 * then return the app to a signed-out state, so each test starts from its first screen. The click
 * helper idles the main looper before asserting, and replies that arrive later are awaited with
 * waitFor. Tests that tap sign-in more than once wait out its three-second debounce with real
 * sleeps.
 */
package com.cysavik.non_zhirui_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cysavik.non_zhirui_android.common.util.LocaleUtilKt;
import com.cysavik.non_zhirui_android.config.HttpConfig;
import com.cysavik.non_zhirui_android.ui.activity.BindAccountActivity;
import com.cysavik.non_zhirui_android.ui.activity.BindPasswordActivity;
import com.cysavik.non_zhirui_android.ui.activity.EmailLoginActivity;
import com.cysavik.non_zhirui_android.ui.activity.EmailRegisterActivity;
import com.cysavik.non_zhirui_android.ui.activity.ForgetPasswordActivity;
import com.cysavik.non_zhirui_android.ui.activity.LoginActivity;
import com.cysavik.non_zhirui_android.ui.activity.MainActivity;
import com.cysavik.non_zhirui_android.ui.activity.OAuthActivity;
import com.cysavik.non_zhirui_android.ui.activity.PhoneLoginActivity;
import com.cysavik.non_zhirui_android.ui.activity.RegisterActivity;
import com.cysavik.non_zhirui_android.ui.activity.SplashActivity;
import com.cysavik.non_zhirui_android.ui.guide.GuideActivity;
import com.cysavik.non_zhirui_android.ui.setting.WebViewActivity;
import com.cysavik.non_zhirui_android.utils.HttpUtils;
import com.renvatix.api.manager.RenvatixManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

/** Sign-in, registration and password reset against the backend stand-in, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {
    /**
     * Mixed case with a digit and eight characters; newPasswordRules shows that the
     * lower-case-only "abcdefgh1" and the short "Abc1" both fail with password_rule.
     */
    private static final String PASSWORD = "Abcdefg1";

    @Before
    public void newProcess() {
        // What a new app process holds: no session in memory, no configuration loaded yet.
        RenvatixManager.Companion.get().setAccessToken(null);
        // Also called by register(), so accounts made through post leave nothing in memory.
        RenvatixManager.Companion.get().setHeaderAuthTokenName("");
    }

    // ------------------------------------------------------------------ helpers

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        // Consecutive arguments become key and value: map("a", "1", "b", "2") gives {a=1, b=2}.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static String code(String phoneOrEmail) throws Exception {
        // An @ picks the email field, otherwise phoneNumber. The backend is asked to send a code,
        // which is then read back from backend.lastCode.
        post("/api/mobile/validateCode", map(phoneOrEmail.contains("@") ? "email" : "phoneNumber", phoneOrEmail, "phoneRegion", "CN"), null);
        return backend.lastCode(phoneOrEmail);
    }

    /** A user signed in by code; answers the token. */
    private static String codeSignIn(String phone) throws Exception {
        // Signs in through the API alone, with no screen involved, and keeps only the token from
        // the reply.
        return post("/api/mobile/code/login", map("phoneRegion", "CN", "phoneNumber", phone, "code", code(phone)), null).getString("token");
    }

    /** A user with a password, made through the stand-in; the app keeps no session from it. */
    private void register(String account, String password) throws Exception {
        boolean email = account.contains("@");
        // code(account) runs first, so each registration uses the latest code issued for that
        // account.
        post(email ? "/api/email/register" : "/api/mobile/register", map("phoneRegion", "CN", email ? "email" : "phoneNumber", account, "code", code(account),
                "password", password, "repeatPassword", password), null);
        newProcess();
        // Removes the stored token as well as the in-memory one, so the screens opened next find
        // no session.
        sp().edit().remove("sp.token").commit();
    }

    /** Sets PASSWORD on the set-password screen with the code the stand-in sent to account. */
    private static void setPassword(BindPasswordActivity bind, String account) {
        // Reads the latest code issued for the account, so the screen that led here must already
        // have requested one.
        type(bind, R.id.et_verification, backend.lastCode(account));
        type(bind, R.id.et_password, PASSWORD);
        type(bind, R.id.et_password_confirm, PASSWORD);
        click(bind, R.id.btn_next);
    }

    /** From phone sign-in to password sign-in with account and PASSWORD; answers the screen that opens next. */
    private static Intent passwordSignIn(PhoneLoginActivity phoneLogin, String account) throws Exception {
        click(phoneLogin, R.id.tv_password_login);
        LoginActivity login = launch(nextStarted(phoneLogin));
        agree(login);
        type(login, R.id.et_name, account);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        // Returns the intent LoginActivity starts after sign-in without launching it, so callers
        // can assert on it or launch it.
        return nextStarted(login);
    }

    /** Checks both show-password boxes: each password shows as text that the keyboard still types into. */
    private static void showPasswords(Activity a) {
        int[][] boxes = {{R.id.iv_show, R.id.et_password}, {R.id.iv_show_confirm, R.id.et_password_confirm}};
        for (int[] box : boxes) {
            ((CheckBox) a.findViewById(box[0])).setChecked(true);
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((TextView) a.findViewById(box[1])).getInputType());
        }
    }

    private static int status(JSONObject reply) {
        // Every reply carries its status under result.status; the tests see 0 for a successful
        // password sign-in and 400 for a wrong password.
        return reply.getJSONObject("result").getIntValue("status");
    }

    private static int passwordLogin(String account, String password) throws Exception {
        return status(post("/api/account/login", map("account", account, "password", password), null));
    }

    private void waitForToast(int id) {
        // Waits until the latest toast reads the given string, then asserts it.
        waitFor(() -> text(id).equals(toast()));
        assertEquals(text(id), toast());
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the work the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void agree(Activity a) {
        ((CheckBox) a.findViewById(R.id.cb_privacy)).setChecked(true);
    }

    private static void assertStarted(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private static void later(int seconds) {
        // Advances the main looper's clock without real waiting, firing the timers due in that
        // span; used to run out the 59-second code countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Sign-in taps less than 3 s apart on the wall clock are ignored. */
    private static void afterDebounce() throws InterruptedException {
        Thread.sleep(3000);
    }

    private SharedPreferences sp() {
        return context().getSharedPreferences("sp.name", Context.MODE_PRIVATE);
    }

    /** Consent as the first start stores it. */
    private void consented() {
        sp().edit().putBoolean("sp.allow.privacy", true).commit();
    }

    /** The signed-in start that a screen hands over to, up to the home screen; answers the main screen. */
    private MainActivity throughSplash(Activity from) throws Exception {
        Intent splash = nextStarted(from);
        assertStarted(SplashActivity.class, splash);
        // launch(splash) runs SplashActivity, and its next start is launched as MainActivity; the
        // idle lets the home screen fill in the user's name.
        MainActivity main = launch(nextStarted(launch(splash)));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String homeName(MainActivity main) {
        // The tests expect the home screen to show the account's phone number as the name.
        return ((TextView) main.findViewById(R.id.tv_name)).getText().toString();
    }

    // ------------------------------------------------------------------ signed-in start

    @Test
    public void staleTokenSendsToPhoneSignIn() throws Exception {
        consented();
        String closed = codeSignIn("13910000001");
        // Closes the account on the server with its own token, then stores that token as if an
        // earlier session had saved it.
        post("/api/users/self/close", map(), closed);
        sp().edit().putString("sp.token", closed).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // SplashActivity must send a stale token to phone sign-in, toast user_delete, start
        // nothing further and drop the stored token.
        assertStarted(PhoneLoginActivity.class, nextStarted(splash));
        waitForToast(R.string.user_delete);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(sp().getString("sp.token", null));

        String old = codeSignIn("13910000002");
        // In the second case, a password reset through the API makes the older token stale, and
        // the splash answers with change_password_alert.
        post("/api/mobile/resetPassword", map("phoneRegion", "CN", "phoneNumber", "13910000002", "code", code("13910000002"),
                "password", PASSWORD, "repeatPassword", PASSWORD), old);
        sp().edit().putString("sp.token", old).commit();
        assertStarted(PhoneLoginActivity.class, nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        waitForToast(R.string.change_password_alert);
    }

    // ------------------------------------------------------------------ phone code sign-in

    @Test
    public void phoneCodeSignInFromGuide() throws Exception {
        consented();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide, R.id.btn_login);
        PhoneLoginActivity login = launch(nextStarted(guide));

        click(login, R.id.tv_location);
        Intent pick = nextStarted(login);
        Activity area = launch(pick);
        RecyclerView regions = area.findViewById(R.id.recycler_view);
        // The region picker shows one row per service_location entry.
        assertEquals(context().getResources().getStringArray(R.array.service_location).length, regions.getChildCount());
        regions.getChildAt(0).performClick();
        // Robolectric does not deliver activity results by itself, so the picker's result is
        // passed back to the sign-in screen by hand.
        shadowOf(login).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("+86", text(login, R.id.tv_location_num));

        String phone = "13910000003";
        type(login, R.id.et_phone, phone);
        agree(login);
        click(login, R.id.tv_get_verification);
        // Right after a code is requested the countdown shows 59; after 59 seconds of looper time
        // the get-code button is visible again.
        assertEquals(String.format(text(R.string.count_down), 59), text(login, R.id.tv_get_count_down));
        // The code request completes after the click returns, so the test waits until the backend
        // has issued a code.
        waitFor(() -> backend.lastCode(phone) != null);
        later(59);
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_get_verification).getVisibility());

        type(login, R.id.et_verification, backend.lastCode(phone));
        click(login, R.id.btn_login);
        MainActivity main = launch(nextStarted(login));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(phone, homeName(main));
        // Code sign-in must also store a non-empty token in the preferences.
        assertTrue(sp().getString("sp.token", "").length() > 0);
    }

    @Test
    public void phoneCodeSignInRefusesAndRetries() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        String phone = "912000004";
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_get_verification);
        // Without agreement to the terms, getting a code and signing in are both refused with
        // read_privacy.
        assertEquals(text(R.string.read_privacy), toast());
        click(login, R.id.btn_login);
        assertEquals(text(R.string.read_privacy), toast());

        agree(login);
        click(login, R.id.tv_get_verification);
        waitFor(() -> backend.lastCode(phone) != null);
        // An extra digit makes the code wrong, which is answered with validate_error.
        type(login, R.id.et_verification, backend.lastCode(phone) + "9");
        click(login, R.id.btn_login);
        waitForToast(R.string.validate_error);

        // Twice the server refuses one of the four start-up requests: those attempts fail, the next one signs in.
        Field field = HttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient plain = HttpUtils.getInstance();
        AtomicInteger startUp = new AtomicInteger();
        field.set(null, plain.newBuilder().addInterceptor(chain -> {
            String path = chain.request().url().encodedPath();
            // && short-circuits, so the counter rises only for the four start-up paths. With four
            // such requests per attempt, calls 1 and 5 are the first start-up requests of attempts
            // one and two.
            boolean refuse = Arrays.asList("/api/apartment/list", "/v3/infra/products", "/v3/scene/list/own", "/api/application/configuration")
                    .contains(path) && Arrays.asList(1, 5).contains(startUp.incrementAndGet());
            // The refusal is an HTTP 200 whose JSON body carries result.status 503, so it fails on
            // the reply's status rather than on the connection.
            return !refuse ? chain.proceed(chain.request()) : new okhttp3.Response.Builder().request(chain.request())
                    .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), "{\"result\":{\"status\":503,\"msg\":\"busy\"}}")).build();
        }).build());
        try {
            type(login, R.id.et_verification, backend.lastCode(phone));
            for (int attempt = 1; attempt <= 2; attempt++) {
                afterDebounce();
                // Notes the toast count and the start-up total this attempt must reach: 4 after
                // the first attempt and 8 after the second.
                int toasts = ShadowToast.shownToastCount(), requests = 4 * attempt;
                click(login, R.id.btn_login);
                waitFor(() -> ShadowToast.shownToastCount() > toasts && startUp.get() == requests);
                // The short sleep and the idle let remaining replies and posted callbacks run
                // before the check that the screen stayed open.
                Thread.sleep(300);
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(login.isFinishing());
            }
            afterDebounce();
            // The third attempt, at counts 9 to 12, meets no refusal and opens MainActivity.
            click(login, R.id.btn_login);
            assertStarted(MainActivity.class, nextStarted(login));
        } finally {
            field.set(null, plain);
        }
    }

    // ------------------------------------------------------------------ password sign-in, switching, legal links

    @Test
    public void passwordSignInAndSwitching() throws Exception {
        String phone = "13910000005";
        register(phone, PASSWORD);
        PhoneLoginActivity phoneLogin = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        click(phoneLogin, R.id.tv_password_login);
        LoginActivity login = launch(nextStarted(phoneLogin));
        // Switching to password sign-in finishes the phone sign-in screen.
        assertTrue(phoneLogin.isFinishing());

        agree(login);
        type(login, R.id.et_name, phone);
        ((CheckBox) login.findViewById(R.id.iv_show)).setChecked(true); // shown as text the keyboard still types into
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((TextView) login.findViewById(R.id.et_password)).getInputType());
        type(login, R.id.et_password, "Wrong1234");
        click(login, R.id.btn_login);
        // A wrong password gives login_failed; the retry first waits out the debounce.
        waitForToast(R.string.login_failed);
        afterDebounce();
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        MainActivity main = launch(nextStarted(login));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(phone, homeName(main));

        LoginActivity back = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // On LoginActivity the same tv_password_login id leads back to phone sign-in and finishes
        // the screen.
        click(back, R.id.tv_password_login);
        assertStarted(PhoneLoginActivity.class, shadowOf(back).getNextStartedActivity());
        assertTrue(back.isFinishing());
    }

    @Test
    public void passwordSignInReportsAnEmptyFollowUpReply() throws Exception {
        String phone = "13910000031";
        register(phone, PASSWORD);
        for (String path : Arrays.asList("/api/apartment/list", "/v3/infra/products", "/v3/scene/list/own",
                "/api/application/configuration")) {
            // For each start-up path in turn, only that path's next reply is empty. Sign-in must
            // then report login_failed and start no screen, and the path names the failing case in
            // the assertion.
            backend.answerNext(path, "");
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            agree(login);
            type(login, R.id.et_name, phone);
            type(login, R.id.et_password, PASSWORD);
            // Reset so that a toast from an earlier round cannot satisfy the wait.
            ShadowToast.reset();
            click(login, R.id.btn_login);
            waitForToast(R.string.login_failed);
            // Waits for the other replies too, so that a late screen start would be caught by the
            // next assertion.
            awaitReplies();
            assertNull(path, shadowOf(login).getNextStartedActivity());
        }
    }

    @Test
    public void legalLinksOpenTermsAndPrivacy() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(PhoneLoginActivity.class, LoginActivity.class)) {
            Activity signIn = Robolectric.buildActivity(screen).setup().get();
            TextView privacy = signIn.findViewById(R.id.tv_privacy);
            Spanned text = (Spanned) privacy.getText();
            ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
            // Sorted by where each span starts, so index 0 is the first link in the text and index
            // 1 the second.
            Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
            assertEquals(2, links.length);
            // Each link must start WebViewActivity with its URL in the url extra; the page then
            // shows the matching title and loads that URL.
            String[][] expected = {{text(R.string.terms_of_use), LocaleUtilKt.getAgreementUrl()}, {text(R.string.privacy_policy), LocaleUtilKt.getPrivacyUrl()}};
            for (int i = 0; i < 2; i++) {
                links[i].onClick(privacy);
                Intent web = shadowOf(signIn).getNextStartedActivity();
                assertStarted(WebViewActivity.class, web);
                assertEquals(expected[i][1], web.getStringExtra("url"));
                Activity page = launch(web);
                assertEquals(expected[i][0], text(page, R.id.tv_title));
                assertEquals(expected[i][1], shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
            }
        }
    }

    // ------------------------------------------------------------------ Mi account

    @Test
    public void miSignInOpensItsPageAndLinksToAPhoneAccount() throws Exception {
        consented();
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        agree(login);
        // After the terms are agreed, the third-party logo opens OAuthActivity on the local
        // authorize path.
        click(login, R.id.iv_mi_logo);
        Intent oauth = nextStarted(login);
        assertStarted(OAuthActivity.class, oauth);
        OAuthActivity page = launch(oauth);
        WebView web = page.findViewById(R.id.webview);
        assertEquals(HttpConfig.getLocalUrl("/api/authorize/Mi"), shadowOf(web).getLastLoadedUrl());
        // A page with the code that defines no mobileCallback(): the script answers the text null, and the page stays.
        shadowOf(web).getWebViewClient().onPageFinished(web, HttpConfig.getLocalUrl("/api/authorize/Mi?code=1"));
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertFalse(page.isFinishing());
        // The job stops here under Robolectric: its WebView runs no page script (the test finishes the page and
        // answers for it above); and a real answer, OAuthActivity's onReceiveValue decodes with a 20-byte salt that
        // the JDK's PBEWithMD5AndDES refuses (8-byte salts only): decode answers "" and parseObject gives null, as
        // for the text null. The next screen, as OAuthActivity opens it for an unlinked Mi account:
        Intent link = new Intent(context(), BindAccountActivity.class).putExtra("exist", false)
                .putExtra("thirdPartyId", "mi-39006").putExtra("platform", "Mi");
        BindAccountActivity bind = launch(link);
        String phone = "13910000006";
        type(bind, R.id.et_phone, phone);
        click(bind, R.id.tv_get_verification);
        waitFor(() -> backend.lastCode(phone) != null);
        type(bind, R.id.et_verification, backend.lastCode(phone));
        click(bind, R.id.btn_next);
        // Binding a new phone by code goes through SplashActivity to the home screen, with that
        // number shown as the name.
        assertEquals(phone, homeName(throughSplash(bind)));
        JSONObject me = post("/api/me/information", map(), sp().getString("sp.token", null));
        // The user's data then lists the linked third-party id first in userPlatforms.
        assertEquals("mi-39006", me.getJSONObject("result").getJSONObject("data").getJSONArray("userPlatforms").getJSONObject(0).getString("thirdPartyId"));

        // putExtra changes link itself, so this launch and the next one reuse it with a second
        // third-party id. For the same phone, requesting a code is then refused with alreary_bind.
        BindAccountActivity again = launch(link.putExtra("thirdPartyId", "mi-39007"));
        type(again, R.id.et_phone, phone);
        click(again, R.id.tv_get_verification);
        waitForToast(R.string.alreary_bind);

        // An account that exists, bound with a wrong code.
        BindAccountActivity existing = launch(link.putExtra("exist", true));
        // With exist set to true and a made-up code, the binding fails with bind_fail.
        type(existing, R.id.et_phone, "13910000016");
        type(existing, R.id.et_verification, "000000");
        click(existing, R.id.btn_next);
        waitForToast(R.string.bind_fail);
    }

    // ------------------------------------------------------------------ password reset and registration by code

    @Test
    public void forgottenPasswordByPhone() throws Exception {
        String phone = "912000007";
        register(phone, "Old12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        agree(login);
        click(login, R.id.forget_password);
        ForgetPasswordActivity forget = launch(nextStarted(login));
        type(forget, R.id.et_phone, phone);
        // The first next click asks for a code and starts the set-password screen; an immediate
        // second click is refused with get_verification_too_fast.
        click(forget, R.id.btn_next);
        Intent next = nextStarted(forget);
        click(forget, R.id.btn_next);
        assertEquals(text(R.string.get_verification_too_fast), toast());

        BindPasswordActivity bind = launch(next);
        // On this path the set-password screen is titled reset.
        assertEquals(text(R.string.reset), text(bind, R.id.tv_hello));
        setPassword(bind, phone);
        assertStarted(PhoneLoginActivity.class, nextStarted(bind));
        // A reset does not sign in: nothing is stored, the new password signs in with status 0 and
        // the old one gets 400.
        assertNull(sp().getString("sp.token", null));
        assertEquals(0, passwordLogin(phone, PASSWORD));
        assertEquals(400, passwordLogin(phone, "Old12345"));
    }

    @Test
    public void newPasswordRules() throws Exception {
        // Launched directly, not through the forgotten-password screens, with the extras phone,
        // from and areaCode.
        BindPasswordActivity bind = launch(new Intent(context(), BindPasswordActivity.class)
                .putExtra("phone", "912000008").putExtra("from", 2).putExtra("areaCode", 1));
        // Each row holds a code, a password, a confirmation and the expected toast's string name.
        // The rows trip the checks in order: code, password, confirmation, spaces, match, then the
        // password rule.
        String[][] cases = {
                {"", "", "", "input_code"}, {"123456", "", "", "input_password"}, {"123456", PASSWORD, "", "confirm_password"},
                {"123456", "Abcd 1234", "Abcd 1234", "can_not_contain_space"}, {"123456", PASSWORD, "Abcdefg2", "confirm_password_same"},
                {"123456", "abcdefgh1", "abcdefgh1", "password_rule"}, {"123456", "Abc1", "Abc1", "password_rule"}};
        for (String[] c : cases) {
            type(bind, R.id.et_verification, c[0]);
            type(bind, R.id.et_password, c[1]);
            type(bind, R.id.et_password_confirm, c[2]);
            click(bind, R.id.btn_next);
            // getIdentifier turns the string name into its resource id, and the name doubles as
            // the assertion message.
            assertEquals(c[3], text(context().getResources().getIdentifier(c[3], "string", context().getPackageName())), toast());
        }
        type(bind, R.id.et_password, "Abcdéfg1");
        // The password filter drops é as it is typed.
        assertEquals("Abcdfg1", text(bind, R.id.et_password));
        showPasswords(bind);
        type(bind, R.id.et_password, PASSWORD);
        type(bind, R.id.et_password_confirm, PASSWORD);
        // The table left 123456 in the code field, so valid passwords reach the server and come
        // back with validate_error.
        click(bind, R.id.btn_next);
        waitForToast(R.string.validate_error);
        // A busy server answers the account check without a result.
        backend.answerNext("/api/mobile/checkUser", "{\"status\":503,\"msg\":\"busy\"}");
        // This reply's status sits at the top level rather than under result, and the click then
        // shows set_password_failure.
        click(bind, R.id.btn_next);
        waitForToast(R.string.set_password_failure);
    }

    /** Issue 3's new user: registers by code through the forgotten-password path, signs in, sees the home screen. */
    @Test
    public void newUserRegistersByCodeSignsInAndSeesHome() throws Exception {
        consented();
        String phone = "912000009";
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide, R.id.btn_login);
        PhoneLoginActivity phoneLogin = launch(nextStarted(guide));
        click(phoneLogin, R.id.tv_password_login);
        LoginActivity login = launch(nextStarted(phoneLogin));
        agree(login);
        click(login, R.id.forget_password);
        ForgetPasswordActivity forget = launch(nextStarted(login));
        type(forget, R.id.et_phone, phone);
        click(forget, R.id.btn_next);
        // The number has no account, yet the forgotten-password path still reaches the
        // set-password screen.
        BindPasswordActivity bind = launch(nextStarted(forget));
        setPassword(bind, phone);

        // The set-password screen's next start is launched as phone sign-in, from which
        // passwordSignIn signs in with the new password.
        MainActivity main = launch(passwordSignIn(launch(nextStarted(bind)), phone));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(phone, homeName(main));
    }

    @Test
    public void forgottenPasswordByEmail() throws Exception {
        String email = "reset10@example.com";
        register(email, "Old12345");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        click(forget, R.id.tv_email_register);
        // The email option opens the email reset screen, which reuses the et_phone id for the
        // address.
        Activity reset = launch(nextStarted(forget));
        click(reset, R.id.btn_next);
        // With the field empty, next is refused with input_email; with an address entered,
        // tv_send_des shows reset_code_email filled with it.
        assertEquals(text(R.string.input_email), toast());
        type(reset, R.id.et_phone, email);
        click(reset, R.id.btn_next);
        assertEquals(String.format(text(R.string.reset_code_email), email), text(reset, R.id.tv_send_des));

        BindPasswordActivity bind = launch(nextStarted(reset));
        setPassword(bind, email);
        assertStarted(PhoneLoginActivity.class, nextStarted(bind));
        // The new password signs in with status 0.
        assertEquals(0, passwordLogin(email, PASSWORD));
    }

    // ------------------------------------------------------------------ screens nothing opens

    @Test
    public void phoneRegistrationScreens() throws Exception {
        consented();
        String phone = "13910000011";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, phone);
        click(register, R.id.tv_get_verification);
        waitFor(() -> backend.lastCode(phone) != null);
        type(register, R.id.et_verification, backend.lastCode(phone));
        click(register, R.id.btn_next);
        // A valid code starts the password screen.
        Activity password = launch(nextStarted(register));
        showPasswords(password);
        type(password, R.id.et_password, PASSWORD);
        type(password, R.id.et_password_confirm, PASSWORD);
        click(password, R.id.btn_next);
        // The registered user is kept from the reply, before the signed-in start loads it again.
        waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
        // This is core.manager.RenvatixManager, not the api.manager one imported above; it holds
        // the registered user.
        assertEquals(phone, com.cysavik.non_zhirui_android.core.manager.RenvatixManager.getInstance().getPeople().getPhoneNumber());
        assertEquals(phone, homeName(throughSplash(password)));
        assertEquals(0, passwordLogin(phone, PASSWORD));

        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.et_phone, phone);
        type(again, R.id.et_verification, "123456");
        click(again, R.id.btn_next);
        // Registering the same number again is refused with phone_exists.
        waitForToast(R.string.phone_exists);
        // When the check reply's result status is 503, the screen shows register_failure instead.
        backend.answerNext("/api/mobile/checkUser", "{\"result\":{\"status\":503,\"msg\":\"busy\"}}");
        click(again, R.id.btn_next);
        waitForToast(R.string.register_failure);
    }

    /** Issue 15: a new address registers from the email screen, then signs in by email and password. */
    @Test
    public void emailRegistrationAndEmailSignInScreens() throws Exception {
        String email = "new12@example.com";
        RegisterActivity start = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(start, R.id.tv_email_register);
        EmailRegisterActivity register = launch(nextStarted(start));
        click(register, R.id.tv_password_login);
        // The test checks the start each link produces and keeps using this same screen
        // afterwards.
        assertStarted(LoginActivity.class, nextStarted(register));
        type(register, R.id.et_email, email);
        click(register, R.id.btn_next);
        // Without agreement to the terms, next is refused with read_privacy.
        assertEquals(text(R.string.read_privacy), toast());
        agree(register);
        click(register, R.id.iv_mi_logo);
        assertStarted(OAuthActivity.class, nextStarted(register));
        type(register, R.id.et_email, "");
        click(register, R.id.btn_next);
        // After the terms are agreed, an empty address is refused with input_phone.
        assertEquals(text(R.string.input_phone), toast());
        type(register, R.id.et_email, email);
        click(register, R.id.tv_get_verification);
        waitFor(() -> backend.lastCode(email) != null);
        // The countdown starts at 59 and, once run out on the looper clock, gives the get-code
        // button back.
        assertEquals(String.format(text(R.string.count_down), 59), text(register, R.id.tv_get_count_down));
        later(59);
        assertEquals(View.VISIBLE, register.findViewById(R.id.tv_get_verification).getVisibility());

        // Next then starts the set-password screen, where setPassword enters the code; password
        // sign-in by email then reaches MainActivity.
        click(register, R.id.btn_next);
        BindPasswordActivity bind = launch(nextStarted(register));
        setPassword(bind, email);
        assertStarted(MainActivity.class, passwordSignIn(launch(nextStarted(bind)), email));

        // EmailLoginActivity only has to set up and show its window.
        assertTrue(Robolectric.buildActivity(EmailLoginActivity.class).setup().get().getWindow().getDecorView().isShown());
    }
}
