/*
 * Shows the user's messages as a paged, pull-to-refresh list, where tapping a message opens its
 * detail. onCreate sets the title, creates the adapter and hands the list, adapter and refresh
 * layout to the paging base class. getData requests one page with the base page size. The callback
 * passes that page's messages to onSuccessGetData, shows a toast on failure, and closes the load
 * in end.
 */
package cn.minovio.hll.activity.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.PagingListActivity;
import cn.minovio.hll.adapter.MyMeaasgeAdapter;
import cn.minovio.hll.entity.ResultMyMessage;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.widget.CustomToast;

public class MyMessageActivity  extends PagingListActivity {

    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    MyMeaasgeAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        titleCenter.setText("消息");

        adapter = new MyMeaasgeAdapter(context);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ResultMyMessage.RESPONSEINFOEntity.MymessageListEntity message=adapter.getItem(position);
                int type=message.getType();
                // Types 4 and 5 open the same kind of detail as type 1. Every other type is passed
                // through unchanged, always with the message's ps_id.
                if(message.getType()==4 ||message.getType()==5){
                    type=1;
                }
                DispatchUriOpen.getInstance().dispathOpenToDetail(context,type,message.getPs_id());
            }
        });

        // Called after the adapter and click listener are set up, so the base class receives a
        // ready adapter.
        initPagingList(listview, adapter, swipeRefreshLayout);
    }


    @Override
    protected void getData(final int page) {
        // Unlike the favorites screen, this does not store page in the inherited field, and
        // prepare is left empty.
        API.myMessage(page, PAGESIZE, new CallBack<ResultMyMessage>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(ResultMyMessage resultMyMessage) {
                 onSuccessGetData(resultMyMessage.getRESPONSE_INFO().getMymessage_list());
            }

            @Override
            public void failure(int code, String description) {
                // The server's description text is shown as is; the list keeps whatever it already
                // held.
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                onEndGetData();
                // Besides finishing the load in the base class, end also hides the loading
                // indicator.
                hiddenLoading();
            }
        });
    }
}
