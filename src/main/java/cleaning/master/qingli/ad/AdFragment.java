package cleaning.master.qingli.ad;

import cleaning.master.qingli.base.BaseFragment;

/**
 * Base of the tabs: every adFrequency-th showAd() shows an interstitial before onShow().
 */
public abstract class AdFragment extends BaseFragment {

    protected void showAd() {
        if (AdConfig.hideAd || AdConfig.adDisabled || ++AdConfig.adCounter < AdConfig.adFrequency) {
            onShow();
            return;
        }
        AdConfig.adCounter = 0;
        AdManager.getInstance().loadInteractionAd(getActivity(), this::onShow);
    }

    /** Runs after the ad, or at once when none is due. */
    protected void onShow() {
    }
}
