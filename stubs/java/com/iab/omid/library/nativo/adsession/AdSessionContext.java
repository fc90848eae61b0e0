/* Stand-in for the OMID (Open Measurement) SDK, nativo partner namespace: not served here. An ad-measurement
 * service is not rebuilt: this keeps what it is told in memory and measures nothing. */
package com.iab.omid.library.nativo.adsession;

import java.util.ArrayList;
import java.util.List;

public final class AdSessionContext {
    public final Partner partner;
    public final String omidJsScriptContent;
    public final List<VerificationScriptResource> verificationScriptResources;
    public final String customReferenceData;
    public final String contentUrl;

    private AdSessionContext(Partner partner, String omidJsScriptContent, List<VerificationScriptResource> resources, String customReferenceData, String contentUrl) {
        this.partner = partner;
        this.omidJsScriptContent = omidJsScriptContent;
        this.verificationScriptResources = new ArrayList<>(resources);
        this.customReferenceData = customReferenceData;
        this.contentUrl = contentUrl;
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent, List<VerificationScriptResource> resources, String customReferenceData, String contentUrl) {
        return new AdSessionContext(partner, omidJsScriptContent, resources, customReferenceData, contentUrl);
    }
}
