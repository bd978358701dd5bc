/*
 * Stand-in for the Xiaomi ad mediation SDK's template ad loader: answers one ad for the request's
 * container.
 */
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

import java.util.Collections;
import java.util.List;

/**
 * Load answers one ad on config.container, or an error by whether it is set.
 */
public class MMAdTemplate {
    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    public MMAdTemplate(Context context, String tagId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        StandIn.answer(config.container != null,
                () -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.container))),
                listener::onTemplateAdLoadError);
    }
}
