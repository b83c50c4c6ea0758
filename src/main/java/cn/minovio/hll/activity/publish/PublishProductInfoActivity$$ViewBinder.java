/*
 * Connects the views of a PublishProductInfoActivity layout to the activity's view fields and
 * later releases them. bind looks up each id under source through the Finder, checks the found
 * view against the type of the target field, and stores it there. unbind sets every one of those
 * 35 fields back to null. bind must run once the layout holding all these ids is in place under
 * source. The fields are usable only between bind and unbind.
 */
package cn.minovio.hll.activity.publish;

import android.view.View;

import butterknife.ButterKnife;

import cn.minovio.hll.R;

/**
 * Typed on T, so the same binder serves PublishProductInfoActivity and any subclass of it. The
 * fields are written directly, so each must be visible from this package. The class has no fields
 * of its own, so one instance can bind any number of targets.
 */
public class PublishProductInfoActivity$$ViewBinder<T extends cn.minovio.hll.activity.publish.PublishProductInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is missing from source, the Finder throws and binding stops
   * at that line. Fields assigned above it stay set, and fields below it are left as they were.
   * The quoted description only labels the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines follows one pattern: find the view by id, then castView checks it against
    // the declared type of the field on the left. If the view at R.id.price is not of the type
    // declared for price, binding fails with a message naming field 'price'.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.publish, "field 'publish'");
    target.publish = finder.castView(view, R.id.publish, "field 'publish'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.bubiaojia, "field 'bubiaojia'");
    target.bubiaojia = finder.castView(view, R.id.bubiaojia, "field 'bubiaojia'");
    view = finder.findRequiredView(source, R.id.jia, "field 'jia'");
    target.jia = finder.castView(view, R.id.jia, "field 'jia'");
    view = finder.findRequiredView(source, R.id.section_price, "field 'sectionPrice'");
    target.sectionPrice = finder.castView(view, R.id.section_price, "field 'sectionPrice'");
    view = finder.findRequiredView(source, R.id.section, "field 'section'");
    target.section = finder.castView(view, R.id.section, "field 'section'");
    view = finder.findRequiredView(source, R.id.jian, "field 'jian'");
    target.jian = finder.castView(view, R.id.jian, "field 'jian'");
    // sectionView and sectionPriceView are stored without castView, so these two fields accept a
    // plain View and need no type check. The other 33 fields all go through the cast.
    view = finder.findRequiredView(source, R.id.section_view, "field 'sectionView'");
    target.sectionView = view;
    view = finder.findRequiredView(source, R.id.section_price_view, "field 'sectionPriceView'");
    target.sectionPriceView = view;
    view = finder.findRequiredView(source, R.id.price_view, "field 'priceView'");
    target.priceView = finder.castView(view, R.id.price_view, "field 'priceView'");
    view = finder.findRequiredView(source, R.id.auction_price, "field 'auctionPrice'");
    target.auctionPrice = finder.castView(view, R.id.auction_price, "field 'auctionPrice'");
    view = finder.findRequiredView(source, R.id.minus_range, "field 'minusRange'");
    target.minusRange = finder.castView(view, R.id.minus_range, "field 'minusRange'");
    view = finder.findRequiredView(source, R.id.range, "field 'range'");
    target.range = finder.castView(view, R.id.range, "field 'range'");
    view = finder.findRequiredView(source, R.id.plus_range, "field 'plusRange'");
    target.plusRange = finder.castView(view, R.id.plus_range, "field 'plusRange'");
    view = finder.findRequiredView(source, R.id.start_date, "field 'startDate'");
    target.startDate = finder.castView(view, R.id.start_date, "field 'startDate'");
    view = finder.findRequiredView(source, R.id.start_date_view, "field 'startDateView'");
    target.startDateView = finder.castView(view, R.id.start_date_view, "field 'startDateView'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.start_time_view, "field 'startTimeView'");
    target.startTimeView = finder.castView(view, R.id.start_time_view, "field 'startTimeView'");
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.duration_view, "field 'durationView'");
    target.durationView = finder.castView(view, R.id.duration_view, "field 'durationView'");
    view = finder.findRequiredView(source, R.id.auction_info_view, "field 'auctionInfoView'");
    target.auctionInfoView = finder.castView(view, R.id.auction_info_view, "field 'auctionInfoView'");
    view = finder.findRequiredView(source, R.id.minus, "field 'minus'");
    target.minus = finder.castView(view, R.id.minus, "field 'minus'");
    view = finder.findRequiredView(source, R.id.stock, "field 'stock'");
    target.stock = finder.castView(view, R.id.stock, "field 'stock'");
    view = finder.findRequiredView(source, R.id.plus, "field 'plus'");
    target.plus = finder.castView(view, R.id.plus, "field 'plus'");
    view = finder.findRequiredView(source, R.id.stock_view, "field 'stockView'");
    target.stockView = finder.castView(view, R.id.stock_view, "field 'stockView'");
    view = finder.findRequiredView(source, R.id.tbIsEnable, "field 'tbIsEnable'");
    target.tbIsEnable = finder.castView(view, R.id.tbIsEnable, "field 'tbIsEnable'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.type_view, "field 'typeView'");
    target.typeView = finder.castView(view, R.id.type_view, "field 'typeView'");
    // The id infoview feeds the field infoView. The description names the Java field, not the id,
    // so an error points at the field even where the spellings differ.
    view = finder.findRequiredView(source, R.id.infoview, "field 'infoView'");
    target.infoView = finder.castView(view, R.id.infoview, "field 'infoView'");
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.tvGourdDiscount, "field 'tvGourdDiscount'");
    target.tvGourdDiscount = finder.castView(view, R.id.tvGourdDiscount, "field 'tvGourdDiscount'");
    view = finder.findRequiredView(source, R.id.layoutGourdDiscount, "field 'layoutGourdDiscount'");
    target.layoutGourdDiscount = finder.castView(view, R.id.layoutGourdDiscount, "field 'layoutGourdDiscount'");
    // This is the last lookup, so if layoutDiscountDialog is missing the error comes only after
    // the 34 earlier fields are already assigned.
    view = finder.findRequiredView(source, R.id.layoutDiscountDialog, "field 'layoutDiscountDialog'");
    target.layoutDiscountDialog = finder.castView(view, R.id.layoutDiscountDialog, "field 'layoutDiscountDialog'");
  }

  /**
   * Clears each of the 35 fields that bind assigned, in the same order, so the activity no longer
   * holds these views. Any use of them afterwards throws NullPointerException until bind runs
   * again. A field added to bind but not nulled here would stay referenced from the activity.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.titleCenter = null;
    target.publish = null;
    target.price = null;
    target.bubiaojia = null;
    target.jia = null;
    target.sectionPrice = null;
    target.section = null;
    target.jian = null;
    target.sectionView = null;
    target.sectionPriceView = null;
    target.priceView = null;
    target.auctionPrice = null;
    target.minusRange = null;
    target.range = null;
    target.plusRange = null;
    target.startDate = null;
    target.startDateView = null;
    target.startTime = null;
    target.startTimeView = null;
    target.duration = null;
    target.durationView = null;
    target.auctionInfoView = null;
    target.minus = null;
    target.stock = null;
    target.plus = null;
    target.stockView = null;
    target.tbIsEnable = null;
    target.type = null;
    target.typeView = null;
    target.infoView = null;
    target.logo = null;
    target.tvGourdDiscount = null;
    target.layoutGourdDiscount = null;
    target.layoutDiscountDialog = null;
  }
}
