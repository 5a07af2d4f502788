package com.cydetra.main;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.common.baseapp.AppConfig;
import com.core.lib.common.baseapp.BaseApplication;
import com.core.lib.common.baseapp.LauncherConfig;
import com.core.lib.common.baseapp.LoaderClassFactory;
import com.core.lib.common.baseapp.MatchDetailRoute;
import com.core.lib.utils.DebugUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application: names the live and match pages for the core library and registers the
 * routes ARouter's annotation processor generated for this module ("app").
 */
public class MainApplication extends BaseApplication {
    private final LoaderClassFactory loaderFactory = new LoaderClassFactory() {
    };

    @Override
    public void initSdks() {
        ARouter.init(this);
        try {
            // ARouter finds its tables by scanning dex files; on a JVM there are none, so the
            // generated root is loaded by name and each of its groups handed over.
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$app")
                    .getConstructor().newInstance()).loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                ARouter.getInstance().addRouteGroup(group.getConstructor().newInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
