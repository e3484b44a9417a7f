// Stand-in for the Facebook SDK (com.facebook.android:facebook-login / facebook-core, AARs this build can't have):
// the user's identity a login may give besides the access token.
package com.facebook;

public class AuthenticationToken {
    private final AuthenticationTokenClaims claims;

    public AuthenticationToken(AuthenticationTokenClaims claims) {
        this.claims = claims;
    }

    public AuthenticationTokenClaims getClaims() {
        return claims;
    }
}
