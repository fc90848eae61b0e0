/*
 * Plays VAST video ads by serving as the IMA SDK's VideoAdPlayer on top of the inherited
 * VideoPlayer. The constructor builds an ads loader over the injectable's video container and
 * registers the player controls as friendly obstructions. loadCurrentSource then requests ads from
 * a VAST URL or an inline tag. When the loader delivers an AdsManager it is initialized, its
 * LOADED event starts it, and IMA then calls loadAd and playAd here. Player state flows back
 * through videoListener to every registered IMA callback, and load or ad errors mark the ad data
 * invalid.
 */
package net.sydalor.sdk.video;

import androidx.media3.common.MediaItem;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.FriendlyObstruction;
import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.sydalor.core.CoreCompositeError;
import com.sydalor.core.CoreErrorReporting;
import com.sydalor.core.Log;

import java.util.ArrayList;
import java.util.Arrays;

import net.sydalor.sdk.NtvAdData;
import net.sydalor.sdk.injectable.NtvVideoAdInjectable;

public class VastVideoPlayer extends VideoPlayer implements VideoAdPlayer {
    // Video player members
    public final ArrayList callbacks;
    /**
     * Null until the loader's loaded listener runs and set back to null by release; every use
     * checks for null.
     */
    public AdsManager adsManager;
    public final AdsLoader adsLoader;
    /**
     * Set by loadAd; while it is null, videoListener forwards nothing to the callbacks.
     */
    public AdMediaInfo currentAd;
    /**
     * Separates the first Play state, reported as onPlay, from later ones, reported as onResume;
     * nothing here sets it back to true.
     */
    public boolean firstPlay = true;
    public final AdEvent.AdEventListener adEventListener = this::onAdEvent;
    public final AdErrorEvent.AdErrorListener adErrorListener = this::onAdError;
    public final VideoEventListener videoListener = new VideoEventListener() {
        @Override
        public void onVideoStateChange(VideoState state, VideoPlayer player) {
            if (currentAd == null) {
                return;
            }
            switch (state) {
                case Play:
                    if (firstPlay) {
                        for (VideoAdPlayer.VideoAdPlayerCallback callback : (ArrayList<VideoAdPlayer.VideoAdPlayerCallback>) callbacks) {
                            callback.onPlay(currentAd);
                        }
                        firstPlay = false;
                    } else {
                        for (VideoAdPlayer.VideoAdPlayerCallback callback : (ArrayList<VideoAdPlayer.VideoAdPlayerCallback>) callbacks) {
                            callback.onResume(currentAd);
                        }
                    }
                    break;
                case Pause:
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : (ArrayList<VideoAdPlayer.VideoAdPlayerCallback>) callbacks) {
                        callback.onPause(currentAd);
                    }
                    break;
                case Finished:
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : (ArrayList<VideoAdPlayer.VideoAdPlayerCallback>) callbacks) {
                        callback.onEnded(currentAd);
                        callback.onContentComplete();
                    }
                    break;
                case Buffering:
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : (ArrayList<VideoAdPlayer.VideoAdPlayerCallback>) callbacks) {
                        callback.onBuffering(currentAd);
                    }
                    break;
            }
        }

        @Override
        public void onVideoProgress(long milliseconds, VideoPlayer player) {
            if (currentAd == null) {
                return;
            }
            for (VideoAdPlayer.VideoAdPlayerCallback callback : (ArrayList<VideoAdPlayer.VideoAdPlayerCallback>) callbacks) {
                // A new progress update is built for each callback from the reported milliseconds
                // and the player's duration.
                callback.onAdProgress(currentAd, new VideoProgressUpdate(milliseconds, player.getDuration()));
            }
        }

        @Override
        public void onVideoError(VideoPlaybackError error, VideoPlayer player) {
            if (currentAd == null) {
                return;
            }
            for (VideoAdPlayer.VideoAdPlayerCallback callback : (ArrayList<VideoAdPlayer.VideoAdPlayerCallback>) callbacks) {
                callback.onError(currentAd);
            }
        }

        @Override
        public void onVideoLoaded(VideoPlayer player) {
            if (currentAd != null) {
                for (VideoAdPlayer.VideoAdPlayerCallback callback : (ArrayList<VideoAdPlayer.VideoAdPlayerCallback>) callbacks) {
                    callback.onLoaded(currentAd);
                }
            }
        }

        @Override
        public void onVideoFullscreen(VideoPlayer player) {
            // Entering fullscreen is reported to IMA as a click on the ad.
            if (adsManager != null) {
                adsManager.clicked();
            }
        }

        @Override
        public void onVideoExitFullscreen(VideoPlayer player) {
        }

        @Override
        public void onVideoLearnMore(VideoPlayer player) {
        }
    };

    /**
     * Uses of adsLoader in loadCurrentSource and release rely on this wiring having completed.
     */
    public VastVideoPlayer(NtvAdData ntvAdRef, NtvVideoAdInjectable videoAdInjectable) {
        super(ntvAdRef, videoAdInjectable);

        callbacks = new ArrayList();

        ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
        ImaSdkSettings imaSdkSettings = sdkFactory.createImaSdkSettings();
        // Passing this makes the instance the player IMA drives through loadAd, playAd, pauseAd
        // and stopAd.
        AdDisplayContainer adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(videoAdInjectable.getVideoContainer(), this);
        this.adsLoader = sdkFactory.createAdsLoader(videoAdInjectable.getView().getContext(), imaSdkSettings, adDisplayContainer);

        // Friendly obstructions for the player controls
        FriendlyObstruction playButton = sdkFactory.createFriendlyObstruction(videoAdInjectable.getPlayButton(), FriendlyObstructionPurpose.VIDEO_CONTROLS, "play button");
        FriendlyObstruction restartButton = sdkFactory.createFriendlyObstruction(videoAdInjectable.getRestartButton(), FriendlyObstructionPurpose.VIDEO_CONTROLS, "restart button");
        FriendlyObstruction muteButton = sdkFactory.createFriendlyObstruction(getMutedImageView(), FriendlyObstructionPurpose.VIDEO_CONTROLS, "mute indicator");


        adDisplayContainer.registerFriendlyObstruction(playButton);
        adDisplayContainer.registerFriendlyObstruction(restartButton);
        adDisplayContainer.registerFriendlyObstruction(muteButton);

        // The progress bar is optional on the injectable, so it is registered only when present.
        if (videoAdInjectable.getProgressBar() != null) {
            FriendlyObstruction progressBar = sdkFactory.createFriendlyObstruction(videoAdInjectable.getProgressBar(), FriendlyObstructionPurpose.VIDEO_CONTROLS, "progress bar");
            adDisplayContainer.registerFriendlyObstruction(progressBar);
        }

        // Subscribing to the base player's events is what feeds play, pause, progress and error
        // states to the IMA callbacks.
        super.addEventListener(videoListener);
        this.adsLoader.addAdErrorListener(adErrorListener);
        // The manager gets both listeners before init, so events raised during initialization
        // reach them.
        this.adsLoader.addAdsLoadedListener(event -> {
            adsManager = event.getAdsManager();
            adsManager.addAdErrorListener(adErrorListener);
            adsManager.addAdEventListener(adEventListener);
            AdsRenderingSettings renderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings();
            adsManager.init(renderingSettings);
        });
    }

    @Override
    public void addCallback(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
        callbacks.add(videoAdPlayerCallback);
    }

    @Override
    public void loadCurrentSource() {
        try {
            NtvAdData ntvAdRef = this.adRef.get();
            // When adRef yields null, nothing is requested and nothing is reported.
            if (ntvAdRef != null) {
                String vastUrl = ntvAdRef.getVastUrl();
                String vastTag = ntvAdRef.getVastTag();

                ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
                AdsRequest request = sdkFactory.createAdsRequest();

                // A URL wins over an inline tag, and empty strings count as absent; a non-empty
                // URL plus a tag still sends only the URL.
                if (vastUrl != null && !vastUrl.isEmpty()) {
                    request.setAdTagUrl(vastUrl);
                } else if (vastTag != null && !vastTag.isEmpty()) {
                    request.setAdsResponse(vastTag);
                } else {
                    // Thrown into the catch below, so a missing source is logged, reported and
                    // invalidates the ad like any other load failure.
                    throw new Exception("No VAST URL or VAST Tag found");
                }

                // Scroll-to-play ads tell IMA in advance that they will start on their own and
                // muted.
                if (ntvAdRef.getAdType() == NtvAdData.AdType.VIDEO_SCROLL_TO_PLAY) {
                    request.setAdWillAutoPlay(true);
                    request.setAdWillPlayMuted(true);
                }
                adsLoader.requestAds(request);
            }
        } catch (Exception ex) {
            NtvAdData ntvAdRef = this.adRef.get();
            if (ntvAdRef != null) {
                Log.log("Failed to load Vast video", ex);
                // Both sources go into the report as a bracketed list, for example [null, <tag
                // text>] when only a tag exists.
                String vastContent = Arrays.asList(ntvAdRef.getVastUrl(), ntvAdRef.getVastTag()).toString();
                CoreErrorReporting.report(new CoreCompositeError(ex, "Failed to load Vast video. AdId: " + ntvAdRef.getAdID(), vastContent));
                ntvAdRef.setInvalid();
            }
        }

    }

    @Override
    public VideoProgressUpdate getAdProgress() {
        // Init and Invalid have no usable media yet, so they report VIDEO_TIME_NOT_READY; any
        // other state reads position and duration from the player.
        switch (getVideoState()) {
            case Init:
            case Invalid:
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            default:
                return new com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate(player.getPosition(), player.getDurationMs());
        }
    }

    @Override
    public int getVolume() {
        player.refreshVolume();
        // Scales the volume by 100 and truncates it for IMA, so 0.5 gives 50 and 0.337 gives 33.
        return (int) (player.volume * 100);
    }

    @Override
    public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
        // Set before preparing, so player events raised while the media loads are forwarded to the
        // callbacks with this media info.
        currentAd = adMediaInfo;

        // load the ad from the media info url
        String videoUrl = adMediaInfo.getUrl();
        try {
            // Any failure while building or preparing the item goes to the catch, which logs it,
            // reports it with the URL and invalidates the ad.
            final MediaItem mediaItem = MediaItem.fromUri(videoUrl);
            player.setMediaItem(mediaItem);
            player.prepare();
        } catch (Exception ex) {
            NtvAdData ntvAdRef = this.adRef.get();
            Log.log("Failed to load Vast video", ex);
            if (ntvAdRef != null) {
                CoreErrorReporting.report(new CoreCompositeError(ex, "Failed to load Vast video. AdId: " + ntvAdRef.getAdID(), videoUrl));
                ntvAdRef.setInvalid();
            }
        }
    }

    @Override
    public void pauseAd(AdMediaInfo adMediaInfo) {
        pause();
    }

    @Override
    public void playAd(AdMediaInfo adMediaInfo) {
        play();
    }

    @Override
    public void release() {
        try {
            // Clearing the manager first makes every null check elsewhere skip it once the loader
            // is released.
            adsManager = null;
            adsLoader.release();
        } catch (Exception ex) {
            Log.log("Failed to release Vast video", ex);
            NtvAdData ntvAdRef = this.adRef.get();
            if (ntvAdRef != null) {
                CoreErrorReporting.report(new CoreCompositeError(ex, "Failed to release Vast video. AdId: " + ntvAdRef.getAdID()));
                ntvAdRef.setInvalid();
            }
        }
    }

    @Override
    public void removeCallback(VideoAdPlayer.VideoAdPlayerCallback videoAdPlayerCallback) {
        callbacks.remove(videoAdPlayerCallback);
    }

    @Override
    public void stopAd(AdMediaInfo adMediaInfo) {
        // Stopping is handled the same way as pausing, through the base player's pause.
        pause();
    }

    /**
     * An error from either the loader or the manager destroys the manager if there is one and
     * marks the ad data invalid; the message is only logged as a warning.
     */
    private void onAdError(AdErrorEvent event) {
        Log.warn("Vast Ad Error: " + event.getError().getMessage());
        if (adsManager != null) {
            adsManager.destroy();
        }
        NtvAdData ntvAdRef = this.adRef.get();
        if (ntvAdRef != null) {
            ntvAdRef.setInvalid();
        }
    }

    public final void onAdEvent(AdEvent event) {
        AdEvent.AdEventType adEventType = event.getType();

        // LOADED starts the manager, after which IMA drives playback through playAd; TAPPED opens
        // the full-screen companion for the ad data; other event types are ignored.
        switch (adEventType) {
            case LOADED:
                Log.log("Vast Ad Loading");
                if (adsManager != null) {
                    adsManager.start();
                }
                break;
            case TAPPED:
                NtvAdData ntvAdRef = this.adRef.get();
                if (ntvAdRef != null) {
                    FullScreenCompanion.launchFullScreen(ntvAdRef);
                }
                break;
        }
    }
}
