/*
 * Fragment that shows a paged, pull-to-refresh list of directory entries and opens the chosen
 * entry in a web page fragment. Arguments set the title, the pull mode and ComeFrom, which picks
 * both the query filter and the page URL. Each onResume calls onPullDownToRefresh, which clears
 * the adapter and asks GetData for page 1; pulling up asks for the next page. Replies come back on
 * mHandler as message 0, which creates the adapter on the first success, appends the rows and,
 * through initListView, counts one more loaded page.
 */
package com.ralbelio.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ralbelio.action.Action;
import com.ralbelio.action.ActionParser;
import com.ralbelio.dangjian.R;
import com.ralbelio.data.DangzhangdangguiBean;
import com.ralbelio.data.LoginResult;
import com.ralbelio.data.VitoJsonTemplateBean;
import com.ralbelio.jsonpaser.JsonLoader;

import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

import ixrelix.DangjiandangzhangViewAdapter;

public class DangzhangdangguiFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2,
                                                                      AdapterView.OnItemClickListener {
   protected static final String TAG = DangzhangdangguiFragment.class.getName();

   protected ViewGroup mRootViewGroup;
   @ViewInject(R.id.dataList)
   protected PullToRefreshListView mListView;
   @ViewInject( R.id.title )
   protected TextView mTittleView;
   private Dialog mLoadingDialog;
   private Context mContext;
   private TextView mTitle;
   String mRefreshType;
   /**
    * Number of pages appended since the last reset; both callers of GetData request page
    * mLoadedPages + 1.
    */
   int mLoadedPages = 0;
   DangjiandangzhangViewAdapter mGridAdapter;
   int mFirstmenuid;
   String mComeFrom;

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      mContext = getActivity();
      // A repeat call detaches the cached root from its old FrameLayout parent instead of
      // inflating again, so initView and its listeners run only once.
      if (mRootViewGroup != null) {
         FrameLayout fl = (FrameLayout) mRootViewGroup.getParent();
         if (fl != null) {
            fl.removeAllViews();
         }
      } else {
         mRootViewGroup =
               (ViewGroup) inflater.inflate(R.layout.fg_dangzhangdanggui_layout, null);
         ViewUtils.inject(this, mRootViewGroup);
         initView();
      }
      return mRootViewGroup;
   }

   void initView() {
      ImageView ivBack = (ImageView) mRootViewGroup.findViewById( R.id.back );
      ivBack.setOnClickListener( new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if( isAdded() ) {
               getActivity().onBackPressed();
            }
         }
      } );
      mListView.setOnRefreshListener(this);
      Bundle bun = getArguments();
      mTittleView.setText( bun.getString("Title"));

      mRefreshType = bun.getString("refreshtype");
      // refreshtype must be present; a value other than the four listed leaves the list's mode
      // unchanged.
      if(mRefreshType.equals("no")){
         mListView.setMode(PullToRefreshBase.Mode.DISABLED);
      } else if(mRefreshType.equals("both")){
         mListView.setMode(PullToRefreshBase.Mode.BOTH);
      } else if(mRefreshType.equals("fromup")){
         mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      } else if(mRefreshType.equals("fromdown")){
         mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
      }
      mComeFrom = bun.getString("ComeFrom");
   }
   @Override
   public void onResume() {
      super.onResume();
      // Reloading from page 1 on every resume means that coming back from an opened page fetches
      // the list again from the top.
      onPullDownToRefresh(mListView);
   }

   @Override
   public boolean onBackPressed() {
      return false;
   }

   @Override
   public void onPullDownToRefresh(PullToRefreshBase refreshView) {
      // Resetting the counter and clearing the adapter before the request keeps the refreshed list
      // from repeating old rows.
      mLoadedPages = 0;
      if( mGridAdapter != null ) {
         mGridAdapter.clearData();
      }
      GetData( mLoadedPages + 1, 15 );
   }

   @Override
   public void onPullUpToRefresh(PullToRefreshBase refreshView) {
      // Example: after two successful loads mLoadedPages is 2, so this requests pageNo 3 with
      // pageSize 15.
      GetData( mLoadedPages + 1, 15 );
   }


   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The list position counts header views, so subtracting their number gives the adapter
      // index, e.g. position 1 with one header gives item 0.
      int _position = position - mListView.getRefreshableView().getHeaderViewsCount();
      DangzhangdangguiBean tempbean = mGridAdapter.getItem(_position);

      if(tempbean != null) {
         Action action = new Action();
         action.setmActionType( "Fragment" );
         action.setContentName( "rootfragcontent" );
         action.setFragmentName("com.ralbelio.fragments.URLFragment");
         // DGDZ builds the page URL from the item's own url path plus directory_id, and ZWCS uses
         // a fixed answer page with directoryId; any other value sends the action with no tag.
         if (mComeFrom.equals("DGDZ")) {

            String url = "http://www.party-portal.example/lxyz" + tempbean.getUrl() + "?&directory_id=" + tempbean.getDirectory_id();
            HashMap<String, String> mTag = new HashMap<>();
            mTag.put("Title", tempbean.getDirectory_name());
            mTag.put("URL", url);
            action.setTag(mTag);
         } else if (mComeFrom.equals("ZWCS")) {

            String url = "http://www.party-portal.example/lxyz/party/answer/answer.HTML?directoryId=" + tempbean.getDirectory_id();
            HashMap<String, String> mTag = new HashMap<>();
            mTag.put("Title", tempbean.getDirectory_name());
            mTag.put("URL", url);
            action.setTag(mTag);
         }
         ActionParser.getInstance().parseAction(getActivity(), action, true);
      }
   }

   void GetData( int in_pno, int in_psize) {
      showWaitDialog();
      JsonLoader jsonRequest = new JsonLoader( getActivity(), mHandler, 0 );
      String url = "http://www.party-portal.example/lxyz/party/constitution/queryDirectory.htm";
      url += "?operUser=" + LoginResult.getInstance().getLoginData().getUserId();
      // Only DGDZ adds the status=0 filter; the user id is sent as operUser in every case.
      if (mComeFrom.equals("DGDZ")){
         url += "&status=0";
      }
      url += "&pageNo=" + in_pno + "&pageSize=" + in_psize;
      // The reply is parsed into a template bean holding a list of DangzhangdangguiBean and
      // delivered to mHandler as message 0.
      jsonRequest.load( url, new TypeReference<VitoJsonTemplateBean<List<DangzhangdangguiBean>>>(){

      } );
   }

   private Handler mHandler = new Handler( new Handler.Callback() {
      @Override
      public boolean handleMessage( Message msg ) {
         // The refresh indicator and the wait dialog are closed for every message, whether it
         // reports success or not.
         mListView.onRefreshComplete();
         hideWaitDialog();
         String err = "";
         switch( msg.what ) {
            case 0:
               VitoJsonTemplateBean<List<DangzhangdangguiBean>> redata = ( VitoJsonTemplateBean<List<DangzhangdangguiBean>> ) msg.obj;
               if( redata.getCode() == 0 ) {
                  // The adapter is created and attached to the list only on the first successful
                  // reply; later replies just append to it.
                  if( mGridAdapter == null ) {
                     mGridAdapter = new DangjiandangzhangViewAdapter( getActivity(), R.layout.base_list_item );
                     mListView.getRefreshableView().setAdapter( mGridAdapter );
                     mListView.setOnItemClickListener( DangzhangdangguiFragment.this );
                  }
                  mGridAdapter.addData( redata.getData() );
                  initListView();

               } else {
                  // A nonzero code is only logged; the page counter does not advance, so the same
                  // page is requested again next time.
                  err = String.valueOf( redata.getCode() );
                  Log.i( TAG, err );

               }
               break;
            default:
               err = String.valueOf( msg.what ) + ":" + msg.obj;
               Log.i( TAG, err );
               break;
         }
         return false;
      }
   } );

   public void initListView() {
      if( mGridAdapter != null ) {
         // Counting the page here, after a successful append, is what moves the next GetData call
         // on to the following page.
         mLoadedPages++;
         mGridAdapter.notifyDataSetChanged();
      }
   }

}
