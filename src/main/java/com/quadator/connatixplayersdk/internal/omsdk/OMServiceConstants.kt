/*
 * Holds the partner name used when OMService creates its measurement partner, and the script
 * locations that OMService re-exports through its companion object.
 */
package com.quadator.connatixplayersdk.internal.omsdk

/**
 * OM SDK integration constant values
 */
internal class OMServiceConstants {
    companion object {
        const val partnerName = "Connatix"
        const val serviceScript =  "//cds.connatix.com/p/plugins/connatix.omsdk.service-1.4.13.js"
        const val sessionClientScript =  "//cds.connatix.com/p/plugins/connatix.omsdk.session.client-1.4.13.js"
        const val validationVerificationScript =  "//cds.connatix.com/p/plugins/connatix.omsdk.validation.verification-1.4.13.js"
        /**
         * Unlike the protocol-relative entries above, this location names its scheme explicitly.
         */
        const val complianceValidationVerificationScript = "https://s3-us-west-2.amazonaws.com/omsdk-files/compliance-js/omid-validation-verification-script-v1.js"
    }
}
