/*
 * Shows one shop category's goods in a two-column grid with pull-to-refresh and load-more, fetched
 * page by page. The int flag given to newInstance is kept in the arguments, turned into a type
 * code in onCreate, and the first page is requested there, before the view exists. Refresh resets
 * pageNo to 1 and replaces dataAll; load-more raises pageNo and appends. Both share one callback,
 * which reads the isLoadMore field to choose its path. Tapping an item opens GameWdActivity in
 * goods mode and finishes the host activity.
 */
package com.lormetia.micha.game.shop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lormetia.micha.R;
import com.lormetia.micha.callback.EasyBaseCallback;
import com.lormetia.micha.callback.EasyCallback;
import com.lormetia.micha.game.GameWdActivity;
import com.lormetia.micha.game.adapter.ShopAdapter;
import com.lormetia.micha.game.bean.GoodsBean;
import com.lormetia.micha.game.bean.GoodsResult;
import com.zhouyou.http.EasyHttp;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneFragment extends Fragment {

    private View mainView;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private ShopAdapter mAdapter;
    private Disposable disposable;
    private String mType;
    RefreshLayout refreshLayout;
    private int flag;

    /**
     * The flag goes into the arguments bundle rather than a field, so it survives the system
     * re-creating the fragment through the empty constructor.
     */
    public static OneFragment newInstance(int flag) {
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        OneFragment fragment = new OneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public OneFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, flag keeps its default 0, which maps to type "0".
        Bundle args = getArguments();
        if (args != null) {
            flag = args.getInt("flag");
        }
        // Maps the page index to the server's type code in the same order as ShopFragment's
        // titles, e.g. flag 3 gives "1". A flag above 10 leaves mType null.
        if (flag == 0) {
            mType = "0";//全部
        } else if (flag == 1) {
            mType = "7";//王者荣耀
        } else if (flag == 2) {
            mType = "2";//和平精英
        } else if (flag == 3) {
            mType = "1";//奥特曼传奇英雄
        } else if (flag == 4) {
            mType = "9";//我的汤姆猫2
        } else if (flag == 5) {
            mType = "10";//香肠派对
        } else if (flag == 6) {
            mType = "6";//使命召唤
        } else if (flag == 7) {
            mType = "3";//金卡区
        } else if (flag == 8) {
            mType = "4";//热门游戏
        } else if (flag == 9) {
            mType = "8";//我的世界
        } else if (flag == 10) {
            mType = "5";//日常用品
        }
        // pageNo is 1 and isLoadMore is false here, so this first reply takes the refresh branch
        // and replaces dataAll.
        goodsApi(pageNo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainView = inflater.inflate(R.layout.fragment_shop_one, container, false);
        initView();

        return mainView;
    }

    private void initView() {
        refreshLayout = mainView.findViewById(R.id.refreshLayout);
        // The header and footer are the pull-down and pull-up indicators that finishRefresh and
        // finishLoadMore stop.
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The flag is set before the request because the callback reads the field, not a
                // copy, when the reply arrives.
                isLoadMore = false;
                pageNo = 1;
                goodsApi(pageNo);
                Log.e("ll", "onRefresh pageNo= " + pageNo);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Example: with page 2 shown, load-more asks for page 3; if that fails, error puts
                // pageNo back to 2.
                pageNo++;
                goodsApi(pageNo);
                Log.e("ll", "onLoadMore pageNo= " + pageNo);
            }
        });
        mRecyclerView = mainView.findViewById(R.id.recyclerview);
        adapter = new ShopAdapter(getActivity());
        // Two columns per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        // A view built again for this fragment shows the goods it already has.
        adapter.setData(dataAll);
        mRecyclerView.setAdapter(adapter);
        // The tapped position is not used: any item opens GameWdActivity in goods mode, and the
        // host activity is then finished, so Back does not return here.
        adapter.setListener(new ShopAdapter.onViewClickListener() {
            @Override
            public void onViewClick(int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), GameWdActivity.class);
                intent.putExtra(GameWdActivity.typeKey, GameWdActivity.Goods);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    ShopAdapter adapter;
    /**
     * The single list the adapter is given; refresh and load-more change it in place and then tell
     * the adapter.
     */
    List<GoodsBean> dataAll = new ArrayList<>();
    /**
     * Page last requested, starting at 1.
     */
    int pageNo = 1;
    boolean isLoadMore = false;

    /**
     * The parameter shadows the pageNo field. The cache key holds the type and the page, so an
     * answer read back from the cache is the one for this page.
     */
    protected void goodsApi(final int pageNo) {
        // Query parameters: the type code from the flag, and the page as a decimal string.
        Map<String, String> map = new HashMap<>();
        map.put("type", mType);
        map.put("page", "" + pageNo);
        // Each call replaces the Disposable held in the field. The cache key joins class name,
        // type, an underscore and the page, e.g. "OneFragment7_2" for type 7, page 2.
        disposable = EasyHttp.get("/app/v1/tmgp/goods?")
                .params(map)
                .cacheKey(this.getClass().getSimpleName() + mType + "_" + pageNo)
                .execute(new EasyCallback<GoodsResult>(GoodsResult.class, new EasyBaseCallback<GoodsResult>() {
                    @Override
                    public void error(Exception e) {
                        e.printStackTrace();
                        // isLoadMore is read when the reply arrives, and it decides which spinner
                        // to stop. A failed page is asked again by the next load-more.
                        if (isLoadMore) {
                            // Uses the parameter, which is the page that failed: a failed page 3
                            // sets the field back to 2, and the next load-more raises it to 3
                            // again.
                            OneFragment.this.pageNo = pageNo - 1;
                            refreshLayout.finishLoadMore();
                        } else {
                            // A failed refresh keeps the rows already shown and only stops the
                            // header spinner; pageNo stays 1.
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void success(GoodsResult data) {
                        // Load-more appends to dataAll. A refresh clears it, hands it to the
                        // adapter and attaches the adapter here again.
                        if (isLoadMore) {
                            // The adapter already holds dataAll, so notifyDataSetChanged is enough
                            // to show the appended rows.
                            dataAll.addAll(data.data);
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishLoadMore();
                        } else {
                            dataAll.clear();
                            dataAll.addAll(data.data);
                            adapter.setData(dataAll);
                            // Setting the adapter again makes the RecyclerView rebuild its rows
                            // from the replaced list.
                            mRecyclerView.setAdapter(adapter);
                            refreshLayout.finishRefresh();
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the request held in disposable, which is the one started last, when the
        // fragment is destroyed.
        disposable.dispose();
    }
}
