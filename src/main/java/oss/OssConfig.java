/*
 * Builds Alibaba OSS client settings: an STS credential provider from a temporary key pair and
 * token, and a configuration with timeouts and a retry count.
 */
package oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

/** Object-storage client settings: temporary (STS) credentials, timeouts, retries. */
public final class OssConfig {
    private OssConfig() {
    }

    public static OSSCredentialProvider credentialProvider(String accessKey, String secretKey, String stsToken) {
        return new OSSStsTokenCredentialProvider(accessKey, secretKey, stsToken);
    }

    public static ClientConfiguration clientConfiguration() {
        ClientConfiguration conf = new ClientConfiguration();
        // Both timeouts are in milliseconds: 15 * 1000 = 15000, that is 15 seconds.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        // A failed request is retried at most twice after the first attempt.
        conf.setMaxErrorRetry(2);
        return conf;
    }

    /**
     * Returns the same as credentialProvider; createClientConfig likewise returns the same as
     * clientConfiguration.
     */
    public static OSSCredentialProvider createCredentialProvider(String accessKey, String secretKey, String stsToken) {
        return credentialProvider(accessKey, secretKey, stsToken);
    }

    public static ClientConfiguration createClientConfig() {
        return clientConfiguration();
    }
}
