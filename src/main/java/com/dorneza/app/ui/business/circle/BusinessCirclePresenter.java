/*
 * Loads the business circle screen's data for the productId set by initParam. getData zips the
 * circle info request, which is made only on page 1, with the article page request, and builds one
 * row list. On page 1 the header info goes to the view, and an intro row is added when items
 * exist. Every page then gets a CommonCircleBean(7) row followed by the articles, and the finished
 * list reaches the view through setData.
 */
package com.dorneza.app.ui.business.circle;

import com.dorneza.app.module.CircleArticleBean;
import com.dorneza.app.module.RequestMap;
import com.dorneza.app.module.circle.CircleProductInfo;
import com.dorneza.app.module.inter.circle.ICircleProduct;
import com.dorneza.app.module.inter.circle.impl.CommonCircleBean;
import com.dorneza.app.module.inter.circle.impl.ProductIntroItem;
import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.module.net.PageResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;
import com.dorneza.app.ui.business.task.accept.AcceptTaskActivity;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessCirclePresenter extends BusinessCircleContract.Presenter {


    @Override
    public boolean enabledEventBus() {
        return false;
    }


    /**
     * Set by initParam and sent as both project_id and id; it is null if the activity was opened
     * without the extra.
     */
    String productId;
    /**
     * Overwritten with page 1's data on every first-page load, whatever the response code.
     */
    CircleProductInfo circleProductInfo;

    @Override
    public void getData(int pageIndex, int pageSize) {
        //根据pageIndex来判断是否获取圈子详情
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("project_id", productId);
        requestMap.put("page", pageIndex);
        // Every page asks for 13, so that page 2 starts after page 1's last article.
        requestMap.put("limit", 13);
        // Only page 1 fetches circle info. Later pages zip with an empty BaseResponse that the
        // combiner never reads, so zip has one value to pair with the article response.
        Observable<BaseResponse<CircleProductInfo>> request =
                pageIndex == 1 ? Api.request().getCircleProduct(RequestMap.newInstance().putDate("id", productId)).compose(RxUtil.io2main()) :
                        Observable.just(new BaseResponse<CircleProductInfo>());
        request
                .zipWith(
                        Api.request().getCircleInProduct(requestMap).compose(RxUtil.io2main()),
                        ((BiFunction<BaseResponse<CircleProductInfo>, PageResponse<List<CircleArticleBean>>, List<ICircleProduct>>)
                                (circleProductInfoBaseResponse, circleProductInfoBaseResponse2) -> {
                            List<ICircleProduct> circleProducts = new ArrayList<>();
                            // The header is shown only when the response code is 1; with any other
                            // code, page 1 still returns the CommonCircleBean row and the
                            // articles.
                            if (pageIndex == 1) {
                                circleProductInfo = circleProductInfoBaseResponse.getData();
                                if (circleProductInfoBaseResponse.getCode() == 1) {
                                    //显示顶部圈子的数据
                                    ((BusinessCircleContract.View) mView).setCircleProductInfo(circleProductInfoBaseResponse.getData());
                                    //产品介绍
                                    if (circleProductInfoBaseResponse.getData() != null && circleProductInfoBaseResponse.getData().getItems() != null) {
                                        circleProducts.add(new ProductIntroItem(circleProductInfoBaseResponse.getData().getItems()));
                                    }
                                }
                            }
                            // Added on every page, so a full page of 13 articles gives 14 rows, or
                            // 15 on page 1 when the intro row is present.
                            circleProducts.add(new CommonCircleBean(7));
                            //圈子数据
                            circleProducts.addAll(circleProductInfoBaseResponse2.getData());
                            return circleProducts;
                        }))
                .subscribe(new NetSingleObserver<List<ICircleProduct>>() {
                    @Override
                    public void onSuccess(List<ICircleProduct> circleProducts) {
                        ((BusinessCircleContract.View) mView).setData(circleProducts);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void initParam(String productId) {
        // Must be called before getData, or getData builds its requests with a null productId.
        this.productId = productId;

    }


    @Override
    public void doTask() {
        // Opens the accept-task screen with a null task, unlike the type-5 row click, which passes
        // the tapped item.
        AcceptTaskActivity.open(mView.getContext(), null);
    }
}
