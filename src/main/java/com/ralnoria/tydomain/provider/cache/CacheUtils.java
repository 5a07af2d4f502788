/*
 * Persists domain lists as Gson JSON strings in a private SharedPreferences file, through the
 * shared SpUtils instance, so initSpUtils must run before any other method. The DomainBean list is
 * also held in memory. saveCachedBeans sets and writes it, loadCachedBeans reads storage only
 * while it is null or empty, and findCachedBean searches it. Valid and invalid DomainEntity lists
 * live under their own keys and are parsed fresh on each read.
 */
package com.ralnoria.tydomain.provider.cache;

import android.content.Context;
import android.text.TextUtils;

import com.ralnoria.tydomain.provider.bean.DomainBean;
import com.ralnoria.tydomain.provider.entity.DomainEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CacheUtils {
    /**
     * In-memory copy of the bean list. It stays null until loadCachedBeans finds stored JSON or
     * saveCachedBeans runs.
     */
    public static List<DomainBean> cachedDomainBeans;
    public static SpUtils spUtils;
    public static Gson gson = new Gson();

    /**
     * Wipes every key in the preferences file but leaves cachedDomainBeans as it is, so
     * loadCachedBeans keeps returning that list.
     */
    public synchronized static void clearCache() {
        spUtils.clear();

    }

    public static DomainBean findCachedBean(DomainBean bean) {
        try {
            if (bean != null && cachedDomainBeans != null) {
                // Matching goes through DomainBean's equals, and the object returned is the cached
                // instance, not the argument.
                int indexOf = cachedDomainBeans.indexOf(bean);
                if (indexOf != -1 && indexOf < cachedDomainBeans.size()) {
                    return cachedDomainBeans.get(indexOf);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<DomainBean> loadCachedBeans() {
        try {
            // A non-empty memory list wins, so storage is read only while that list is null or
            // empty.
            if (cachedDomainBeans != null && cachedDomainBeans.size() > 0) {
                //如果之前已经缓存
            } else {
                String json = spUtils.getString("last_cache_domainbean_list", "");
                if (!TextUtils.isEmpty(json)) {
                    // On a parse error the exception is caught and the previous value, possibly
                    // null, is returned.
                    cachedDomainBeans = gson.fromJson(json, new TypeToken<List<DomainBean>>() {
                    }.getType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedDomainBeans;
    }

    public static void initSpUtils(Context context) {
        spUtils = new SpUtils("domain_cache_06", context);
    }
    public synchronized  static List<DomainEntity> getInvalidDomains() {
        try {
            String json =spUtils. getString("domain_invalid_domain","");
            if(!TextUtils.isEmpty(json)) {
                // Returns null when nothing is stored or parsing fails.
                List<DomainEntity> result=gson.fromJson(json,new TypeToken<List<DomainEntity>>(){}.getType());
                return result;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public synchronized static List<DomainEntity> getValidDomains() {
        try {
            String json = spUtils.getString("domain_valid_domain", "");
            if (!TextUtils.isEmpty(json)) {
                List<DomainEntity> result = gson.fromJson(json, new TypeToken<List<DomainEntity>>() {
                }.getType());
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    public static void saveCachedBeans(List<DomainBean> beans) {
        try {
            // The memory list is set before serializing, so it changes even if the write fails. A
            // null list is stored as the JSON text null.
            cachedDomainBeans = beans;
            String json = gson.toJson(beans);
            spUtils.putString("last_cache_domainbean_list", json);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public synchronized static void saveValidDomains(List<DomainEntity> domains) {
        try {
            String json = gson.toJson(domains);
            spUtils.putString("domain_valid_domain", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
