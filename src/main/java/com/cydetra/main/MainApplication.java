package com.cydetra.main;

import android.app.Activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.core.lib.common.baseapp.AppConfig;
import com.core.lib.common.baseapp.BaseApplication;
import com.core.lib.common.baseapp.LauncherConfig;
import com.core.lib.common.baseapp.LoaderClassFactory;
import com.core.lib.common.baseapp.MatchDetailRoute;
import com.core.lib.common.score.ScoreManager;
import com.core.lib.utils.AndroidSpUtils;
import com.core.lib.utils.DebugUtils;
import com.cydetra.main.model.InitDataManager;
import com.cydetra.match.data.repository.DaoManager;
import com.cydetra.match.utils.anima.ScoreAnimationHelperFoot;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application: names the live and match pages for the core library, registers the
 * app's routes with ARouter and, once the user has agreed, sets the third-party SDKs up.
 */
public class MainApplication extends BaseApplication {
    private final LoaderClassFactory loaderFactory = new LoaderClassFactory() {
    };

    @Override
    public void initSdks() {
        try { // arouter-api's own group first: init takes the interceptor service every activity route passes through from it
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
        // ARouter finds its tables by scanning dex files, and its annotation processor rejects
        // androidx fragments: the build lists each @Route path with its class, one a line, in
        // arouter-routes.txt, and each group of them is handed to ARouter here.
        Map<String, Map<String, RouteMeta>> groups = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(getClassLoader().getResourceAsStream("arouter-routes.txt")))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] route = line.split(" ");
                Class<?> target;
                try {
                    target = Class.forName(route[1]);
                } catch (ClassNotFoundException e) {
                    continue; // a class still left out of the build (see the README)
                }
                RouteType type = Activity.class.isAssignableFrom(target) ? RouteType.ACTIVITY
                        : IProvider.class.isAssignableFrom(target) ? RouteType.PROVIDER : RouteType.FRAGMENT;
                String group = route[0].substring(1, route[0].indexOf('/', 1));
                groups.computeIfAbsent(group, g -> new HashMap<>())
                        .put(route[0], RouteMeta.build(type, target, route[0], group, null, -1, Integer.MIN_VALUE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (Map<String, RouteMeta> routes : groups.values()) {
            ARouter.getInstance().addRouteGroup(atlas -> atlas.putAll(routes));
        }
        DaoManager.initInstance(this);
        if (AndroidSpUtils.isThirdSdkInit()) { // set up at an earlier start; the splash skips them now
            InitDataManager.initDomainProvider(this);
            InitDataManager.initPush(this, true);
            InitDataManager.initIm(this);
            InitDataManager.initUmeng(this);
        }
        ScoreManager.scoreHelper = new ScoreAnimationHelperFoot(this); // the goal pop-up, joined to each page on resume
    }

    @Override
    public int getEnvType() {
        return DebugUtils.getEnvType();
    }

    @Override
    public LoaderClassFactory getLoaderFactory() {
        return loaderFactory;
    }

    @Override
    public LauncherConfig getLauncherConfig() {
        return new LauncherConfig() {
            @Override
            public String getLiveClassName() {
                return "com.cydetra.modulehome.ui.PCLiveActivity";
            }

            @Override
            public String getSport1MatchLiveClassName() {
                return "com.cydetra.match.ui.FootballMatchActivity";
            }

            @Override
            public String getSport2MatchLiveClassName() {
                return "com.cydetra.match.ui.BasketballMatchActivity";
            }

            @Override
            public String getSport3MatchLiveClassName() {
                return null;
            }

            @Override
            public String getSport5MatchLiveClassName() {
                return null;
            }
        };
    }

    @Override
    public MatchDetailRoute getMatchDetailRoute() {
        return new MatchDetailRoute() {
            @Override
            public String getFootballDetailClassName() {
                return "com.cydetra.match.ui.FootballMatchActivity";
            }

            @Override
            public String getBasketballDetailClassName() {
                return "com.cydetra.match.ui.BasketballMatchActivity";
            }
        };
    }

    @Override
    public AppConfig getAppConfig() {
        return new AppConfig("com.cydetra.main.ui.MainActivity");
    }
}
