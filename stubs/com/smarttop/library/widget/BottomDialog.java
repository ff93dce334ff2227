// Stand-in for the smarttop address picker library (com.smarttop.library), which no registry
// serves: a small working replacement built in code, with no resources of its own.
// The user picks a province, then a city, then a county, then a street where the county has
// streets in the small region list below; the listeners get the picked items and their indexes.
package com.smarttop.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog extends Dialog {
    private static final String PROMPT = "请选择";

    /** Province, city, county, street; a null street marks a county without streets. */
    private static final String[][] REGIONS = {
            {"北京市", "北京市", "东城区", "东华门街道"},
            {"北京市", "北京市", "东城区", "景山街道"},
            {"北京市", "北京市", "西城区", "西长安街街道"},
            {"北京市", "北京市", "朝阳区", null},
            {"上海市", "上海市", "黄浦区", "南京东路街道"},
            {"上海市", "上海市", "浦东新区", null},
            {"广东省", "广州市", "天河区", null},
            {"广东省", "广州市", "越秀区", null},
            {"广东省", "深圳市", "南山区", "粤海街道"},
            {"广东省", "深圳市", "福田区", null},
            {"浙江省", "杭州市", "西湖区", null},
            {"浙江省", "杭州市", "上城区", null},
            {"浙江省", "宁波市", "海曙区", null},
    };

    private final LinearLayout tabs;
    private final ArrayAdapter<String> adapter;
    private final String[] picked = new String[4];
    private final int[] positions = {-1, -1, -1, -1};
    private int level;
    private OnAddressSelectedListener addressSelectedListener;
    private OnDialogCloseListener dialogCloseListener;
    private SelectorAreaPositionListener areaPositionListener;
    private final int padding;

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        padding = (int) (12 * density + 0.5f);

        tabs = new LinearLayout(context);
        TextView close = new TextView(context);
        close.setText("✕");
        close.setPadding(padding, padding, padding, padding);
        close.setOnClickListener(v -> close());
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(tabs, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(close);

        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick(position));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setOnCancelListener(dialog -> close());

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (360 * density + 0.5f));
        showLevel(0);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        addressSelectedListener = listener;
    }

    public void setDialogDismisListener(OnDialogCloseListener listener) {
        dialogCloseListener = listener;
    }

    public void setSelectorAreaPositionListener(SelectorAreaPositionListener listener) {
        areaPositionListener = listener;
    }

    /** Closing goes through the dismiss listener when one is set; it decides to dismiss. */
    private void close() {
        if (dialogCloseListener != null) {
            dialogCloseListener.dialogclose();
        } else {
            dismiss();
        }
    }

    private void showLevel(int newLevel) {
        level = newLevel;
        for (int i = newLevel; i < picked.length; i++) {
            picked[i] = null;
            positions[i] = -1;
        }
        adapter.clear();
        adapter.addAll(options(newLevel));
        showTabs(newLevel, true);
    }

    private void pick(int position) {
        picked[level] = adapter.getItem(position);
        positions[level] = position;
        if (level < 2 || (level == 2 && !options(3).isEmpty())) {
            showLevel(level + 1);
            return;
        }
        showTabs(level + 1, false);
        if (addressSelectedListener != null) {
            addressSelectedListener.onAddressSelected(new Province(picked[0]), new City(picked[1]),
                    new County(picked[2]), picked[3] == null ? null : new Street(picked[3]));
        }
        if (areaPositionListener != null) {
            areaPositionListener.selectorAreaPosition(positions[0], positions[1], positions[2], positions[3]);
        }
    }

    /** One tab per picked level (a tap goes back to that level), then the prompt if still picking. */
    private void showTabs(int count, boolean prompt) {
        tabs.removeAllViews();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(picked[i]);
            tab.setPadding(padding, padding, 0, padding);
            int tabLevel = i;
            tab.setOnClickListener(v -> showLevel(tabLevel));
            tabs.addView(tab);
        }
        if (prompt) {
            TextView tab = new TextView(getContext());
            tab.setText(PROMPT);
            tab.setPadding(padding, padding, 0, padding);
            tabs.addView(tab);
        }
    }

    /** The distinct names at a level under the names picked above it, in list order. */
    private List<String> options(int forLevel) {
        List<String> names = new ArrayList<>();
        for (String[] region : REGIONS) {
            boolean match = region[forLevel] != null && !names.contains(region[forLevel]);
            for (int i = 0; i < forLevel && match; i++) {
                match = region[i].equals(picked[i]);
            }
            if (match) {
                names.add(region[forLevel]);
            }
        }
        return names;
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(Province province, City city, County county, Street street);
    }

    public interface OnDialogCloseListener {
        void dialogclose();
    }

    public interface SelectorAreaPositionListener {
        void selectorAreaPosition(int provincePosition, int cityPosition, int countyPosition, int streetPosition);
    }
}
