package com.cydetra.modulehome.vm;

import com.core.lib.common.callback.ScopeCallback;
import com.cydetra.modulehome.entity.CommunityPostBean;

import io.reactivex.functions.Consumer;

import java.util.Map;

class CommunityHttpApi$1 implements Consumer<CommunityPostBean> {
   public CommunityHttpApi api;
   public ScopeCallback callback;
   public Map params;

   // Caches the first page of the hot list
   @Override
   public void accept(CommunityPostBean data) throws Exception {
      // The callback receives the data before caching happens. Caching needs pageNum stored as the
      // String "1". A non-String value fails the cast, and other pages are never cached.
      this.callback.onSuccess(data);
      Map params = this.params;
      if (params != null) {
         String pageNum = (String)params.get("pageNum");
         if (pageNum != null && "1".equals(pageNum)) {
            this.api.cacheHotList(data);
         }
      }

   }
}
