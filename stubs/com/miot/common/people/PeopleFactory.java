// Stand-in for the MIoT device SDK (com.miot.*), which no registry serves. It does no device,
// scan or cloud work: it only holds what the app hands it, so the app's own code can run.
package com.miot.common.people;

public class PeopleFactory {
    private PeopleFactory() {
    }

    public static People createOauthPeople(String accessToken, String userId, long expiresIn, String macKey, String macAlgorithm) {
        return new People(accessToken, userId, expiresIn, macKey, macAlgorithm);
    }
}
