/*
 * Hosts two pages in a ViewPager under a sliding tab strip, plus a search icon that opens the
 * search screen. onCreateView inflates the layout once, offsets its search bar for the status bar
 * and sets up the click listener. The pages and tabs are built only when setUserVisibleHint
 * reports the fragment visible, and tabsLoaded keeps that to one build. Channel 1000 maps to a
 * category page and 1001 to a subject list page. Titles are added in the same loop and order, so
 * tab i matches page i.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.MovieChannel;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.MyStatusBarUtil;
import com.ralviza.resource.widget.OnTabSelectListener;
import com.ralviza.resource.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class IndexChannelFragment extends BaseFragment implements OnTabSelectListener {

	@BindView(R.id.iv_search)
	ImageView ivSearch;
	@BindView(R.id.tab_channel_search)
	SlidingTabLayout tabChannel;
	@BindView(R.id.viewpager_channel_search)
	ViewPager viewpagerChannel;

	private ArrayList<String> titles;
	private ArrayList<BaseFragment> fragments;
	/**
	 * Index of the tab last chosen through onTabSelect; starts at the first tab.
	 */
	private int currentTab = 0;

	private void initUI() {
		ivSearch.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View view ) {
				IntentManager.startSearchActivity( getActivity() );
			}
		} );
	}

	public static IndexChannelFragment newInstance() {
		IndexChannelFragment fragment = new IndexChannelFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments( bundle );
		return fragment;
	}

	private boolean tabsLoaded;

	private void initTabs() {
		// Set after the first visible hint, so later hints keep the existing adapter and tabs.
		if ( tabsLoaded ) return;
		fragments = new ArrayList<>();

		List<MovieChannel> channels = new ArrayList<>();
		channels.add( new MovieChannel( 1000, "分类" ) );
		channels.add( new MovieChannel( 1001, "专题" ) );
		if ( channels.size() == 0 ) return;

		titles = new ArrayList<>();

		for ( MovieChannel channel : channels ) {
			//区分专题频道和子频道
			if ( channel.getId() == 1000 ) fragments.add( IndexMovieCategoryFragment.newInstance( 2, "电视剧" ) );
			else if ( channel.getId() == 1001 ) fragments.add( IndexMovieSubjectListFragment.newInstance() );

			titles.add( channel.getTitle() );
		}

		viewpagerChannel.setAdapter( new FragmentPagerAdapter( getActivity().getSupportFragmentManager() ) {
			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem( int position ) {
				return fragments.get( position );
			}

			@Override
			public CharSequence getPageTitle( int position ) {
				return titles.get( position );
			}
		} );
		// The limit equals the page count (2), so the ViewPager keeps both pages alive instead of
		// destroying the one off screen.
		viewpagerChannel.setOffscreenPageLimit( fragments.size() );
		// The tab strip gets the titles as an array in page order, matching the pages by index.
		tabChannel.setViewPager( viewpagerChannel, titles.toArray( new String[ titles.size() ] ) );
		tabChannel.setOnTabSelectListener( this );
		tabChannel.notifyDataSetChanged();
	}

	private static final int statusBarMode = -126;

	@Nullable
	@Override
	public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {

		if ( rootView == null ) {
			rootView = inflater.inflate( R.layout.fragment_index_channel, null, false );
			MyStatusBarUtil.setOffsetView( statusBarMode, rootView.findViewById( R.id.layout_search_root ) );
			ButterKnife.bind( this, rootView );
			initUI();
		}
		return rootView;
	}

	@Override
	public void onTabReselect( int position ) {

	}

	@Override
	public void onTabSelect( int postion ) {
		// Keeps the strip's highlighted tab in step with the selection and records it in
		// currentTab.
		tabChannel.setCurrentTab( postion );
		currentTab = postion;
	}

	private View rootView;

	@Override
	public void onCreate( @Nullable Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setUserVisibleHint( boolean visible ) {
		super.setUserVisibleHint( visible );
		MyLog.log( "TEST==xxx==IndexChannelFragment===setUserVisibleHint===" + visible );
		if ( visible ) {
			initTabs();
			// Set only after initTabs returns, so the guard in initTabs stops every later call.
			tabsLoaded = true;
		}
	}
}
