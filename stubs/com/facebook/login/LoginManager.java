// Stand-in for Facebook log-in (facebook-login), a sign-in service that isn't used here: nobody is ever logged in through it.
package com.facebook.login;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Nobody is ever logged in through Facebook, so there is nothing to log out. */
    public void logOut() {
    }
}
