package com.jd.lib.jdmade.view;

import com.jd.lib.jdmade.model.entity.JDMadeTitleEntity;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.List;

/**
 * View for a title and a sku list; showSkus also carries the bottom slogan and whether the last page is reached.
 */
public interface TitleSkuView extends IBaseUI{
    void showTitle(JDMadeTitleEntity titleEntity);
    void showSkus(List<SkuEntity>skuEntityList, String bottomImg,boolean isLastPage);
    void showEmpty();
    void hideLoading();
}
