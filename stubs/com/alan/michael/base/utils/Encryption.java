// Stand-in for the base library's decoder of the push server key that Data.java keeps hidden.
// That key is deliberately not decoded here: this stand-in decodes nothing and answers null.
package com.alan.michael.base.utils;

public class Encryption {
    private Encryption() {
    }

    public static Encryption getDefault(String key, String salt, byte[] iv) {
        return new Encryption();
    }

    public String decryptOrNull(String text) {
        return null;
    }
}
