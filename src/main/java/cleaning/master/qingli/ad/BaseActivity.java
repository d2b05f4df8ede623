package cleaning.master.qingli.ad;

import android.view.ViewGroup;

/**
 * Base of the screens that show a banner and, before deleting, an occasional interstitial.
 */
public abstract class BaseActivity extends cleaning.master.qingli.base.BaseActivity {

    public void showBanner(ViewGroup container) {
        if (AdConfig.hideAd || AdConfig.adDisabled) {
            return;
        }
        AdManager.getInstance().showBanner(this, container);
    }

    /**
     * Every secondaryAdFrequency-th call shows an interstitial first; the delete dialog follows
     * either way.
     */
    public void showInterstitialAd() {
        if (AdConfig.hideAd || AdConfig.adDisabled
                || ++AdConfig.secondaryAdCounter < AdConfig.secondaryAdFrequency) {
            showDeleteDialogDelayed();
            return;
        }
        AdConfig.secondaryAdCounter = 0;
        AdManager.getInstance().loadInteractionAd(this, this::showDeleteDialogDelayed);
    }

    /** Screens override this to ask before deleting. */
    protected void showDeleteDialogDelayed() {
    }
}
