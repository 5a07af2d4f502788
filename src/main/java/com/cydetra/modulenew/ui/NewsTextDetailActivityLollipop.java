package com.cydetra.modulenew.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 文字资讯详情（API 21 及以下）：与 NewsTextDetailActivity 同一页面，其 NewsTextDetailVM 建在
 * NewsTextDetailVMLollipop 之上。
 */
@Route(path = "/NEW/NewsTextDetailActivityLollipop")
public class NewsTextDetailActivityLollipop extends NewsTextDetailActivity {
}
