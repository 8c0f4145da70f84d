// Helper of the sign-in stand-ins (no counterpart in Google's libraries): reads a Google ID token's claims.
package com.google.firebase.auth.internal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The claims of an ID token: a JWT header.payload.signature whose header and payload are base64url
 * JSON objects. The signature is not checked. The only place that reads tokens.
 */
public final class IdTokenClaims {
    public final String sub;
    public final String name;
    public final String email;
    public final String picture;

    private IdTokenClaims(JsonObject payload) {
        sub = claim(payload, "sub");
        name = claim(payload, "name");
        email = claim(payload, "email");
        picture = claim(payload, "picture");
    }

    /** The token's claims, or null when the token is missing, unreadable or names no subject. */
    public static IdTokenClaims read(String idToken) {
        if (idToken == null) {
            return null;
        }
        String[] parts = idToken.split("\\.", -1);
        if (parts.length != 3) {
            return null;
        }
        try {
            decode(parts[0]);
            IdTokenClaims claims = new IdTokenClaims(decode(parts[1]));
            return claims.sub == null || claims.sub.isEmpty() ? null : claims;
        } catch (RuntimeException e) {
            // Not base64url, not JSON, or not a JSON object.
            return null;
        }
    }

    private static JsonObject decode(String part) {
        byte[] json = Base64.getUrlDecoder().decode(part);
        return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String claim(JsonObject payload, String name) {
        JsonElement value = payload.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
