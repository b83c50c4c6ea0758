/*
 * Two-level region picker: the first screen lists the provinces read from a bundled JSON asset,
 * and tapping one that has cities opens another instance of the same screen that lists only that
 * province's cities. The selection builds up in a static list shared by both screens, with the
 * province at index 0 and the city at index 1. Picking a city returns that list as the result of
 * every open picker screen and finishes them all.
 */
package cn.minovio.hll.activity.user.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.AreaAdapter;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.Area;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AreaActivity extends BaseActivity {
    public static final String TAG = AreaActivity.class.getSimpleName();
    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.title_center)
    TextView title;

    private AreaAdapter adapter;

    /**
     * Static, so each screen's showData reloads it and complete() releases it.
     */
    private static List<Area> areas;
    /**
     * Zero, when no extra was passed, means the province level; otherwise it is the id of the
     * province whose cities to show.
     */
    private int parentId;

    /**
     * Every picker screen in the chain registers here so complete() can finish all of them at
     * once; each entry is removed when its screen is destroyed.
     */
    private static List<Activity> activities = new ArrayList<>();


    /**
     * Shared between the province and city screens; the province click resets it so a new pick
     * never keeps an older province.
     */
    private static ArrayList<Area> selectedAreas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        setContentView(R.layout.activity_area);
        title.setText("选择地区");
        if (getIntent().getExtras() != null) {
            parentId = getIntent().getExtras().getInt(TAG);
        }
        adapter = new AreaAdapter(context);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Area area = adapter.getItem(position);
                // An item with a city list is a province: tapping the province with id 11, for
                // example, stores it at index 0 and opens a child screen whose parentId is 11.
                if (area.getCity() != null) {
                    selectedAreas.clear();
                    selectedAreas.add(0, area);
                    Bundle bundle = new Bundle();
                    bundle.putInt(TAG, adapter.getItem(position).getId());
                    IntentUtil.go2Activity(context, AreaActivity.class, bundle, true);
                } else {
                    // The city goes at index 1, after the province that the parent screen stored.
                    selectedAreas.add(1, area);
                    complete();
                }
            }
        });

        showData();

    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    private void showData() {
        try {
            String json = Util.inputstream2String(getAssets().open("provinces.json"));
            areas = JSON.parseArray(json, Area.class);
            adapter.clear();
            for (int i = 0; i < areas.size(); i++) {
                Area area = areas.get(i);
                if (parentId == 0) {
                    adapter.addData(area);
                } else {
                    if (area.getId() == parentId) {
                        for (int j = 0; j < area.getCity().size(); j++) {
                            Area city = area.getCity().get(j);
                            adapter.addData(city);
                        }
                        // Stops once the matching province's cities are listed; no other province
                        // is needed.
                        return;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            CustomToast.showText("数据解析异常");
        }
    }

    private void complete() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("area", selectedAreas);
        areas.clear();
        areas = null;
        // Each registered screen, walked from newest to oldest, gets the same result intent before
        // it finishes, so the screen that opened the first picker receives the selection.
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).setResult(RESULT_OK, data);
            activities.get(i).finish();
        }
    }

}
