package com.sydalor.core

/**
 * Building this error calls CoreConfigService.config, so the config must be reachable then.
 */
class PrefetchLimitHitError constructor(val sectionUrl: String) : Error() {
    // The limit is read once, when the error is created
    override val message: String =
        "Prefetching limit(" + CoreConfigService.config.prefetchLimit + ") hit for section: " + sectionUrl + ". Request placed in queue until next ad is placed in view."
}
