// Stand-in for the MIoT device SDK (com.miot.*), which no registry serves. It does no device,
// scan or cloud work: it only holds what the app hands it, so the app's own code can run.
package com.miot.api;

import com.miot.common.exception.MiotException;
import com.miot.common.people.People;

/** Holds the saved person: logged in once one is saved, logged out after deletePeople. */
public class PeopleManager {
    private volatile People people;

    PeopleManager() {
    }

    public void savePeople(People people) {
        this.people = people;
    }

    public void deletePeople() throws MiotException {
        people = null;
    }

    public boolean isLogin() {
        return people != null;
    }
}
