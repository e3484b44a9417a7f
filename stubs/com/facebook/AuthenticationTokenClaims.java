// Stand-in for the Facebook SDK (com.facebook.android:facebook-login / facebook-core, AARs this build can't have):
// what the authentication token says of the user.
package com.facebook;

public class AuthenticationTokenClaims {
    private final String name;

    public AuthenticationTokenClaims(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
