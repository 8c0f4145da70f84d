// Stand-in for Firebase Dynamic Links (needs Google's servers): the link builder and its parameters.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class Builder {
        private static final String BASE62 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;
        private SocialMetaTagParameters socialMetaTagParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters socialMetaTagParameters) {
            this.socialMetaTagParameters = socialMetaTagParameters;
            return this;
        }

        /**
         * The prefix, "/" and a suffix derived from the long link (17 characters for UNGUESSABLE,
         * 4 for SHORT). Fails without a link or a prefix.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            if (link == null || domainUriPrefix == null || domainUriPrefix.isEmpty()) {
                return Tasks.forException(new IllegalArgumentException("A dynamic link needs a link and a domain URI prefix"));
            }
            String prefix = domainUriPrefix.replaceAll("/+$", "");
            // No server is called here: the code is a local SHA-256 digest of the long link and is
            // registered nowhere, unlike Firebase Dynamic Links, which creates the short link on
            // its servers. Any suffix value other than SHORT gives the 17-character form.
            String code = base62Hash(longLink(prefix), suffix == ShortDynamicLink.Suffix.SHORT ? 4 : 17);
            Uri shortLink = Uri.parse(prefix + "/" + code);
            return Tasks.forResult(() -> shortLink);
        }

        private String longLink(String prefix) {
            StringBuilder longLink = new StringBuilder(prefix).append("/?link=").append(Uri.encode(link.toString()));
            if (androidParameters != null) {
                appendParam(longLink, "apn", androidParameters.packageName);
            }
            if (socialMetaTagParameters != null) {
                appendParam(longLink, "st", socialMetaTagParameters.title);
                appendParam(longLink, "sd", socialMetaTagParameters.description);
                appendParam(longLink, "si", socialMetaTagParameters.imageUrl == null ? null : socialMetaTagParameters.imageUrl.toString());
            }
            return longLink.toString();
        }

        private static void appendParam(StringBuilder longLink, String name, String value) {
            if (value != null) {
                longLink.append('&').append(name).append('=').append(Uri.encode(value));
            }
        }

        /** The first digits, in base 62, of the text's SHA-256. */
        private static String base62Hash(String text, int length) {
            BigInteger number;
            try {
                number = new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            BigInteger base = BigInteger.valueOf(BASE62.length());
            StringBuilder digits = new StringBuilder();
            while (digits.length() < length) {
                BigInteger[] quotientAndRemainder = number.divideAndRemainder(base);
                digits.append(BASE62.charAt(quotientAndRemainder[1].intValue()));
                number = quotientAndRemainder[0];
            }
            return digits.toString();
        }
    }

    public static final class AndroidParameters {
        final String packageName;

        private AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static final class Builder {
            private final String packageName;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static final class SocialMetaTagParameters {
        final String title;
        final String description;
        final Uri imageUrl;

        private SocialMetaTagParameters(String title, String description, Uri imageUrl) {
            this.title = title;
            this.description = description;
            this.imageUrl = imageUrl;
        }

        public static final class Builder {
            private String title;
            private String description;
            private Uri imageUrl;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(title, description, imageUrl);
            }
        }
    }
}
