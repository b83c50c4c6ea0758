/*
 * Copies views from the fragment's inflated layout into its fields, and clears those fields again
 * later. bind looks up each required id in source through the Finder, casts the found view to the
 * declared type of the matching field and stores it on target. unbind sets the same 31 fields to
 * null. bind has to run after the layout exists and before the fields are read, and the fields
 * must not be used after unbind.
 */
package cn.minovio.hll.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

/**
 * The type parameter lets this binder serve MineFragment or any subclass of it. It writes the
 * fields directly from this package, so none of them can be private.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the Finder searches for each id. The lookups run in this fixed order,
     * and the first id that is missing, or whose view cannot be cast to its field's type, stops
     * the method with an error quoting the third argument. Fields before it stay set and later
     * ones stay untouched.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only carries a view from findRequiredView to
        // the castView on the next line.
        View view;
        // The quoted text names the Java field, not the resource id, so a failure on R.id.iv_head
        // is reported as field 'ivHead'.
        view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
        // castView's return type is inferred from the assigned field, so the cast checks against
        // the field's declared type; changing that type changes the check without touching this
        // line.
        target.bg = finder.castView(view, R.id.bg, "field 'bg'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.iv_v, "field 'ivV'");
        target.ivV = finder.castView(view, R.id.iv_v, "field 'ivV'");
        view = finder.findRequiredView(source, R.id.layoutChangeBg, "field 'layoutChangeBg'");
        target.layoutChangeBg = finder.castView(view, R.id.layoutChangeBg, "field 'layoutChangeBg'");
        // username here and tvUserName at the end are two different ids bound to two different
        // fields.
        view = finder.findRequiredView(source, R.id.username, "field 'username'");
        target.username = finder.castView(view, R.id.username, "field 'username'");
        view = finder.findRequiredView(source, R.id.tvUserFansNum, "field 'tvUserFansNum'");
        target.tvUserFansNum = finder.castView(view, R.id.tvUserFansNum, "field 'tvUserFansNum'");
        view = finder.findRequiredView(source, R.id.tvUserAttentionNum, "field 'tvUserAttentionNum'");
        target.tvUserAttentionNum = finder.castView(view, R.id.tvUserAttentionNum, "field 'tvUserAttentionNum'");
        view = finder.findRequiredView(source, R.id.tvUserGradeNum, "field 'tvUserGradeNum'");
        target.tvUserGradeNum = finder.castView(view, R.id.tvUserGradeNum, "field 'tvUserGradeNum'");
        view = finder.findRequiredView(source, R.id.tvUserGradeName, "field 'tvUserGradeName'");
        target.tvUserGradeName = finder.castView(view, R.id.tvUserGradeName, "field 'tvUserGradeName'");
        view = finder.findRequiredView(source, R.id.tvMyBuyMsg, "field 'tvMyBuyMsg'");
        target.tvMyBuyMsg = finder.castView(view, R.id.tvMyBuyMsg, "field 'tvMyBuyMsg'");
        view = finder.findRequiredView(source, R.id.MyBuying, "field 'MyBuying'");
        target.MyBuying = finder.castView(view, R.id.MyBuying, "field 'MyBuying'");
        view = finder.findRequiredView(source, R.id.tvMySellsMsg, "field 'tvMySellsMsg'");
        target.tvMySellsMsg = finder.castView(view, R.id.tvMySellsMsg, "field 'tvMySellsMsg'");
        view = finder.findRequiredView(source, R.id.layoutFans, "field 'layoutFans'");
        target.layoutFans = finder.castView(view, R.id.layoutFans, "field 'layoutFans'");
        view = finder.findRequiredView(source, R.id.layouAttentions, "field 'layouAttentions'");
        target.layouAttentions = finder.castView(view, R.id.layouAttentions, "field 'layouAttentions'");
        view = finder.findRequiredView(source, R.id.layoutGrade, "field 'layoutGrade'");
        target.layoutGrade = finder.castView(view, R.id.layoutGrade, "field 'layoutGrade'");
        view = finder.findRequiredView(source, R.id.layoutMyWallet, "field 'layoutMyWallet'");
        target.layoutMyWallet = finder.castView(view, R.id.layoutMyWallet, "field 'layoutMyWallet'");
        view = finder.findRequiredView(source, R.id.layoutMyBuys, "field 'layoutMyBuys'");
        target.layoutMyBuys = finder.castView(view, R.id.layoutMyBuys, "field 'layoutMyBuys'");
        view = finder.findRequiredView(source, R.id.layoutMySells, "field 'layoutMySells'");
        target.layoutMySells = finder.castView(view, R.id.layoutMySells, "field 'layoutMySells'");
        // tvUserAttentionCount and tvUserFansCount are ids separate from tvUserAttentionNum and
        // tvUserFansNum above, each bound to its own field.
        view = finder.findRequiredView(source, R.id.tvUserAttentionCount, "field 'tvUserAttentionCount'");
        target.tvUserAttentionCount = finder.castView(view, R.id.tvUserAttentionCount, "field 'tvUserAttentionCount'");
        view = finder.findRequiredView(source, R.id.tvUserFansCount, "field 'tvUserFansCount'");
        target.tvUserFansCount = finder.castView(view, R.id.tvUserFansCount, "field 'tvUserFansCount'");
        view = finder.findRequiredView(source, R.id.layoutCollects, "field 'layoutCollects'");
        target.layoutCollects = finder.castView(view, R.id.layoutCollects, "field 'layoutCollects'");
        view = finder.findRequiredView(source, R.id.layoutUserPage, "field 'layoutUserPage'");
        target.layoutUserPage = finder.castView(view, R.id.layoutUserPage, "field 'layoutUserPage'");
        view = finder.findRequiredView(source, R.id.tvMyBuy, "field 'tvMyBuy'");
        target.tvMyBuy = finder.castView(view, R.id.tvMyBuy, "field 'tvMyBuy'");
        view = finder.findRequiredView(source, R.id.tvMySells, "field 'tvMySells'");
        target.tvMySells = finder.castView(view, R.id.tvMySells, "field 'tvMySells'");
        view = finder.findRequiredView(source, R.id.mySell, "field 'mySell'");
        target.mySell = finder.castView(view, R.id.mySell, "field 'mySell'");
        view = finder.findRequiredView(source, R.id.layoutMyGourdCredits, "field 'layoutMyGourdCredits'");
        target.layoutMyGourdCredits = finder.castView(view, R.id.layoutMyGourdCredits, "field 'layoutMyGourdCredits'");
        view = finder.findRequiredView(source, R.id.layoutContentManagement, "field 'layoutContentManagement'");
        target.layoutContentManagement = finder.castView(view, R.id.layoutContentManagement, "field 'layoutContentManagement'");
        view = finder.findRequiredView(source, R.id.layoutEditInformation, "field 'layoutEditInformation'");
        target.layoutEditInformation = finder.castView(view, R.id.layoutEditInformation, "field 'layoutEditInformation'");
        view = finder.findRequiredView(source, R.id.layoutSetting, "field 'layoutSetting'");
        target.layoutSetting = finder.castView(view, R.id.layoutSetting, "field 'layoutSetting'");
        view = finder.findRequiredView(source, R.id.layoutTitleLine, "field 'layoutTitleLine'");
        target.layoutTitleLine = finder.castView(view, R.id.layoutTitleLine, "field 'layoutTitleLine'");
        view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    }

    /**
     * Clears every field that bind assigns, in the same order, so the fragment keeps no references
     * to views of a layout that has been torn down. It touches neither source nor the Finder, and
     * also works on a target that was only partly bound.
     */
    @Override
    public void unbind(T target) {
        target.bg = null;
        target.ivHead = null;
        target.ivV = null;
        target.layoutChangeBg = null;
        target.username = null;
        target.tvUserFansNum = null;
        target.tvUserAttentionNum = null;
        target.tvUserGradeNum = null;
        target.tvUserGradeName = null;
        target.tvMyBuyMsg = null;
        target.MyBuying = null;
        target.tvMySellsMsg = null;
        target.layoutFans = null;
        target.layouAttentions = null;
        target.layoutGrade = null;
        target.layoutMyWallet = null;
        target.layoutMyBuys = null;
        target.layoutMySells = null;
        target.tvUserAttentionCount = null;
        target.tvUserFansCount = null;
        target.layoutCollects = null;
        target.layoutUserPage = null;
        target.tvMyBuy = null;
        target.tvMySells = null;
        target.mySell = null;
        target.layoutMyGourdCredits = null;
        target.layoutContentManagement = null;
        target.layoutEditInformation = null;
        target.layoutSetting = null;
        target.layoutTitleLine = null;
        // A field added to bind needs a matching line here, or its view stays referenced after
        // unbinding.
        target.tvUserName = null;
    }
}
