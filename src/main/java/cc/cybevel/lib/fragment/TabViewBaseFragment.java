/*
 * Abstract fragment that inflates a layout holding a TabView strip and a ViewPager, and binds them
 * through a TabsFragmentPagerAdapter. The subclass adds its tabs in onSetupTabAdapter. The adapter
 * is refreshed only after that call, so tabs added there show on the first pass.
 */
package cc.cybevel.lib.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.cybevel.lib.R;
import cc.cybevel.lib.adapter.TabsFragmentPagerAdapter;
import cc.cybevel.lib.widget.TabView;

public abstract class TabViewBaseFragment extends Fragment {
	
	protected TabView mTabView;
	protected ViewPager mViewPager;
	protected TabsFragmentPagerAdapter mTabsAdapter;
	
	protected boolean detachAllFragment = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_tabview_main, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mTabView = (TabView) view.findViewById(R.id.tabsview);
		mTabView.setShouldExpand(true);
		
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		// The child fragment manager keeps the tab fragments nested under this fragment rather
		// than under the activity.
		mTabsAdapter = new TabsFragmentPagerAdapter(getChildFragmentManager(), mTabView, mViewPager);
		onSetupTabAdapter(mTabsAdapter);
		
		// Runs after the subclass has filled the adapter and before the refresh. A subclass can
		// set the flag to false before onViewCreated to skip this call.
		if(detachAllFragment){
			mTabsAdapter.detachAllFragment(mViewPager.getId());
		}
		mTabsAdapter.notifyDataSetChanged();
	}

	protected abstract void onSetupTabAdapter(TabsFragmentPagerAdapter adapter);
}
