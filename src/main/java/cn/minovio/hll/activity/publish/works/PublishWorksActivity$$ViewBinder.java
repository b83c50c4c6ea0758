/*
 * Connects the views of a PublishWorksActivity layout to its fields and later releases them. bind
 * resolves 48 ids under source through the Finder. Each id is required, and each found view is
 * type-checked against the field it is stored in. unbind sets all 48 fields back to null. The
 * class keeps no state of its own, so one instance can serve many targets. bind needs the layout
 * containing every id to exist under source first, and the fields are valid only between bind and
 * unbind.
 */
package cn.minovio.hll.activity.publish.works;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

/**
 * Bound to T, so PublishWorksActivity and its subclasses share this binder. Fields are written
 * directly, so each must be visible from this package. Each field must also have a type that the
 * view found for its id can be cast to.
 */
public class PublishWorksActivity$$ViewBinder<T extends cn.minovio.hll.activity.publish.works.PublishWorksActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run top to bottom, and the first missing id throws out of the method. Fields above
   * that line are set, and fields below stay as they were. Here every field goes through castView;
   * none is stored as a plain View.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The control found by R.id.ll_backLayout is stored as llBackLayout. The description carries
    // the field name, so a failure points at the Java field rather than the id.
    view = finder.findRequiredView(source, R.id.ll_backLayout, "field 'llBackLayout'");
    target.llBackLayout = finder.castView(view, R.id.ll_backLayout, "field 'llBackLayout'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.ivWorkHeadImg, "field 'ivWorkHeadImg'");
    target.ivWorkHeadImg = finder.castView(view, R.id.ivWorkHeadImg, "field 'ivWorkHeadImg'");
    view = finder.findRequiredView(source, R.id.layoutWorksHeadImg, "field 'layoutWorksHeadImg'");
    target.layoutWorksHeadImg = finder.castView(view, R.id.layoutWorksHeadImg, "field 'layoutWorksHeadImg'");
    view = finder.findRequiredView(source, R.id.layoutNoMoreImg, "field 'layoutNoMoreImg'");
    target.layoutNoMoreImg = finder.castView(view, R.id.layoutNoMoreImg, "field 'layoutNoMoreImg'");
    // R.id.gridview is stored in gridView; the id and the field differ only in case. The error
    // message, if any, uses the field's spelling.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.tvPublishWorkName, "field 'tvPublishWorkName'");
    target.tvPublishWorkName = finder.castView(view, R.id.tvPublishWorkName, "field 'tvPublishWorkName'");
    view = finder.findRequiredView(source, R.id.etWorksName, "field 'etWorksName'");
    target.etWorksName = finder.castView(view, R.id.etWorksName, "field 'etWorksName'");
    view = finder.findRequiredView(source, R.id.tvWorksCategory, "field 'tvWorksCategory'");
    target.tvWorksCategory = finder.castView(view, R.id.tvWorksCategory, "field 'tvWorksCategory'");
    view = finder.findRequiredView(source, R.id.layoutWorksCategory, "field 'layoutWorksCategory'");
    target.layoutWorksCategory = finder.castView(view, R.id.layoutWorksCategory, "field 'layoutWorksCategory'");
    view = finder.findRequiredView(source, R.id.etWorkAuthor, "field 'etWorkAuthor'");
    target.etWorkAuthor = finder.castView(view, R.id.etWorkAuthor, "field 'etWorkAuthor'");
    view = finder.findRequiredView(source, R.id.tvWorksSize, "field 'tvWorksSize'");
    target.tvWorksSize = finder.castView(view, R.id.tvWorksSize, "field 'tvWorksSize'");
    view = finder.findRequiredView(source, R.id.layoutWorksSize, "field 'layoutWorksSize'");
    target.layoutWorksSize = finder.castView(view, R.id.layoutWorksSize, "field 'layoutWorksSize'");
    view = finder.findRequiredView(source, R.id.tvWorksDecade, "field 'tvWorksDecade'");
    target.tvWorksDecade = finder.castView(view, R.id.tvWorksDecade, "field 'tvWorksDecade'");
    view = finder.findRequiredView(source, R.id.layoutWorksDecade, "field 'layoutWorksDecade'");
    target.layoutWorksDecade = finder.castView(view, R.id.layoutWorksDecade, "field 'layoutWorksDecade'");
    view = finder.findRequiredView(source, R.id.etWorksMaterial, "field 'etWorksMaterial'");
    target.etWorksMaterial = finder.castView(view, R.id.etWorksMaterial, "field 'etWorksMaterial'");
    view = finder.findRequiredView(source, R.id.layoutOtherWorksCategory, "field 'layoutOtherWorksCategory'");
    target.layoutOtherWorksCategory = finder.castView(view, R.id.layoutOtherWorksCategory, "field 'layoutOtherWorksCategory'");
    view = finder.findRequiredView(source, R.id.tvWorksAuction, "field 'tvWorksAuction'");
    target.tvWorksAuction = finder.castView(view, R.id.tvWorksAuction, "field 'tvWorksAuction'");
    // The id, the field and the description all use etAuctionlPrice. Renaming either the field or
    // the id means changing it here too, or this line no longer compiles.
    view = finder.findRequiredView(source, R.id.etAuctionlPrice, "field 'etAuctionlPrice'");
    target.etAuctionlPrice = finder.castView(view, R.id.etAuctionlPrice, "field 'etAuctionlPrice'");
    view = finder.findRequiredView(source, R.id.etAuctionBidIncrement, "field 'etAuctionBidIncrement'");
    target.etAuctionBidIncrement = finder.castView(view, R.id.etAuctionBidIncrement, "field 'etAuctionBidIncrement'");
    view = finder.findRequiredView(source, R.id.layoutAuctionBidIncrement, "field 'layoutAuctionBidIncrement'");
    target.layoutAuctionBidIncrement = finder.castView(view, R.id.layoutAuctionBidIncrement, "field 'layoutAuctionBidIncrement'");
    view = finder.findRequiredView(source, R.id.tvAuctionStartDay, "field 'tvAuctionStartDay'");
    target.tvAuctionStartDay = finder.castView(view, R.id.tvAuctionStartDay, "field 'tvAuctionStartDay'");
    view = finder.findRequiredView(source, R.id.layoutAuctionStartDay, "field 'layoutAuctionStartDay'");
    target.layoutAuctionStartDay = finder.castView(view, R.id.layoutAuctionStartDay, "field 'layoutAuctionStartDay'");
    view = finder.findRequiredView(source, R.id.tvAuctionStartTime, "field 'tvAuctionStartTime'");
    target.tvAuctionStartTime = finder.castView(view, R.id.tvAuctionStartTime, "field 'tvAuctionStartTime'");
    view = finder.findRequiredView(source, R.id.layoutAuctionStartTime, "field 'layoutAuctionStartTime'");
    target.layoutAuctionStartTime = finder.castView(view, R.id.layoutAuctionStartTime, "field 'layoutAuctionStartTime'");
    view = finder.findRequiredView(source, R.id.tvAuctionDuration, "field 'tvAuctionDuration'");
    target.tvAuctionDuration = finder.castView(view, R.id.tvAuctionDuration, "field 'tvAuctionDuration'");
    view = finder.findRequiredView(source, R.id.layoutAuctionDuration, "field 'layoutAuctionDuration'");
    target.layoutAuctionDuration = finder.castView(view, R.id.layoutAuctionDuration, "field 'layoutAuctionDuration'");
    view = finder.findRequiredView(source, R.id.tbAuctionFreeShip, "field 'tbAuctionFreeShip'");
    target.tbAuctionFreeShip = finder.castView(view, R.id.tbAuctionFreeShip, "field 'tbAuctionFreeShip'");
    view = finder.findRequiredView(source, R.id.layoutAuctions, "field 'layoutAuctions'");
    target.layoutAuctions = finder.castView(view, R.id.layoutAuctions, "field 'layoutAuctions'");
    view = finder.findRequiredView(source, R.id.tvNotForSale, "field 'tvNotForSale'");
    target.tvNotForSale = finder.castView(view, R.id.tvNotForSale, "field 'tvNotForSale'");
    view = finder.findRequiredView(source, R.id.tvWorksSell, "field 'tvWorksSell'");
    target.tvWorksSell = finder.castView(view, R.id.tvWorksSell, "field 'tvWorksSell'");
    // The field name LayoutWorksType begins with a capital letter. The description copies it
    // exactly, so the error text matches the field.
    view = finder.findRequiredView(source, R.id.LayoutWorksType, "field 'LayoutWorksType'");
    target.LayoutWorksType = finder.castView(view, R.id.LayoutWorksType, "field 'LayoutWorksType'");
    view = finder.findRequiredView(source, R.id.etWorksSellPrice, "field 'etWorksSellPrice'");
    target.etWorksSellPrice = finder.castView(view, R.id.etWorksSellPrice, "field 'etWorksSellPrice'");
    view = finder.findRequiredView(source, R.id.tbWorksFreeShip, "field 'tbWorksFreeShip'");
    target.tbWorksFreeShip = finder.castView(view, R.id.tbWorksFreeShip, "field 'tbWorksFreeShip'");
    view = finder.findRequiredView(source, R.id.etWorksSellStock, "field 'etWorksSellStock'");
    target.etWorksSellStock = finder.castView(view, R.id.etWorksSellStock, "field 'etWorksSellStock'");
    view = finder.findRequiredView(source, R.id.layoutSell, "field 'layoutSell'");
    target.layoutSell = finder.castView(view, R.id.layoutSell, "field 'layoutSell'");
    view = finder.findRequiredView(source, R.id.etWorksIntroduction, "field 'etWorksIntroduction'");
    target.etWorksIntroduction = finder.castView(view, R.id.etWorksIntroduction, "field 'etWorksIntroduction'");
    view = finder.findRequiredView(source, R.id.layoutPublish, "field 'layoutPublish'");
    target.layoutPublish = finder.castView(view, R.id.layoutPublish, "field 'layoutPublish'");
    view = finder.findRequiredView(source, R.id.layoutTitleLine, "field 'layoutTitleLine'");
    target.layoutTitleLine = finder.castView(view, R.id.layoutTitleLine, "field 'layoutTitleLine'");
    // scroll_publish keeps the underscore in both id and field. The field's declared type must fit
    // whatever view the layout puts at that id, or castView fails at bind time.
    view = finder.findRequiredView(source, R.id.scroll_publish, "field 'scroll_publish'");
    target.scroll_publish = finder.castView(view, R.id.scroll_publish, "field 'scroll_publish'");
    view = finder.findRequiredView(source, R.id.tbPrivateContactSale, "field 'tbPrivateContactSale'");
    target.tbPrivateContactSale = finder.castView(view, R.id.tbPrivateContactSale, "field 'tbPrivateContactSale'");
    view = finder.findRequiredView(source, R.id.tbNotForSale, "field 'tbNotForSale'");
    target.tbNotForSale = finder.castView(view, R.id.tbNotForSale, "field 'tbNotForSale'");
    view = finder.findRequiredView(source, R.id.tbSaled, "field 'tbSaled'");
    target.tbSaled = finder.castView(view, R.id.tbSaled, "field 'tbSaled'");
    view = finder.findRequiredView(source, R.id.layoutOtherType, "field 'layoutOtherType'");
    target.layoutOtherType = finder.castView(view, R.id.layoutOtherType, "field 'layoutOtherType'");
    view = finder.findRequiredView(source, R.id.tvCollectionsName, "field 'tvCollectionsName'");
    target.tvCollectionsName = finder.castView(view, R.id.tvCollectionsName, "field 'tvCollectionsName'");
    view = finder.findRequiredView(source, R.id.layoutCollections, "field 'layoutCollections'");
    target.layoutCollections = finder.castView(view, R.id.layoutCollections, "field 'layoutCollections'");
    view = finder.findRequiredView(source, R.id.layoutCheckWorkType, "field 'layoutCheckWorkType'");
    target.layoutCheckWorkType = finder.castView(view, R.id.layoutCheckWorkType, "field 'layoutCheckWorkType'");
    // These are the final two lookups, so a missing layoutCheckWorkType or tvCheckWorkType shows
    // up only after all 46 earlier fields are already assigned.
    view = finder.findRequiredView(source, R.id.tvCheckWorkType, "field 'tvCheckWorkType'");
    target.tvCheckWorkType = finder.castView(view, R.id.tvCheckWorkType, "field 'tvCheckWorkType'");
  }

  /**
   * Sets to null each of the 48 fields that bind assigned, in the same order, so the activity
   * stops holding these views. Touching any of them afterwards gives a NullPointerException until
   * bind runs again. The method only assigns null and checks nothing, so calling it more than once
   * just repeats the same assignments.
   */
  @Override public void unbind(T target) {
    target.llBackLayout = null;
    target.titleCenter = null;
    target.ivWorkHeadImg = null;
    target.layoutWorksHeadImg = null;
    target.layoutNoMoreImg = null;
    target.gridView = null;
    target.tvPublishWorkName = null;
    target.etWorksName = null;
    target.tvWorksCategory = null;
    target.layoutWorksCategory = null;
    target.etWorkAuthor = null;
    target.tvWorksSize = null;
    target.layoutWorksSize = null;
    target.tvWorksDecade = null;
    target.layoutWorksDecade = null;
    target.etWorksMaterial = null;
    target.layoutOtherWorksCategory = null;
    target.tvWorksAuction = null;
    target.etAuctionlPrice = null;
    target.etAuctionBidIncrement = null;
    target.layoutAuctionBidIncrement = null;
    target.tvAuctionStartDay = null;
    target.layoutAuctionStartDay = null;
    target.tvAuctionStartTime = null;
    target.layoutAuctionStartTime = null;
    target.tvAuctionDuration = null;
    target.layoutAuctionDuration = null;
    target.tbAuctionFreeShip = null;
    target.layoutAuctions = null;
    target.tvNotForSale = null;
    target.tvWorksSell = null;
    target.LayoutWorksType = null;
    target.etWorksSellPrice = null;
    target.tbWorksFreeShip = null;
    target.etWorksSellStock = null;
    target.layoutSell = null;
    target.etWorksIntroduction = null;
    target.layoutPublish = null;
    target.layoutTitleLine = null;
    target.scroll_publish = null;
    target.tbPrivateContactSale = null;
    target.tbNotForSale = null;
    target.tbSaled = null;
    target.layoutOtherType = null;
    target.tvCollectionsName = null;
    target.layoutCollections = null;
    target.layoutCheckWorkType = null;
    // Any field added to bind needs a matching null assignment here. Otherwise unbind leaves that
    // view referenced from the activity.
    target.tvCheckWorkType = null;
  }
}
