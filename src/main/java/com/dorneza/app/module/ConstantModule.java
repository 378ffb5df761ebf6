package com.dorneza.app.module;

import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.rx.NetSingleObserver;
import com.dorneza.app.net.rx.RxUtil;

import io.reactivex.schedulers.Schedulers;

public class ConstantModule {
    /**
     * Created eagerly at class load, so the first getInstance call already starts a fetch.
     */
    static ConstantModule constantModule = new ConstantModule();

    private ConstantModule() {
        getSharePath();
    }

    public static ConstantModule getInstance() {
        return constantModule;
    }

    private CompanyBean companyBean;


    /**
     * Fallback that blocks the calling thread for the first response when the async fetch has not
     * filled the field yet. The response is not sent to the main thread, which may be the one
     * waiting.
     */
    public CompanyBean getCompanyBean() {
        if (companyBean == null) {
            companyBean = Api
                    .request()
                    .getPathWithShare()
                    .subscribeOn(Schedulers.io())
                    .blockingFirst()
                    .getData();

        }
        return companyBean;
    }

    /**
     * Starts another fetch; its result overwrites any cached value.
     */
    public void init() {
        getSharePath();
    }

    /**
     * 获取静态地址
     */
    private void getSharePath() {
        Api
                .request()
                .getPathWithShare()
                .compose(RxUtil.io2main())
                .subscribe(new NetSingleObserver<BaseResponse<CompanyBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<CompanyBean> result) {
                        companyBean = result.getData();
                    }

                });


    }

}
