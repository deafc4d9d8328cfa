// Stand-in for the maker's licence check (not served by any registry): it refuses every package.
package com.raldator.security;

public class SecurityVerify {
    public static boolean securityPackageName(String packageName, String security) {
        return false;
    }
}
