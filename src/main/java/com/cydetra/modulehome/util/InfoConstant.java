/*
 * Groups empty nested interfaces that name info and community data categories; none of them
 * declares any constants.
 */
package com.cydetra.modulehome.util;

public interface InfoConstant {

    /**
     * 资讯数量类型
     */
    interface InfoNumType {
    }

    /**
     * 资讯类型标签
     */
    interface InfoTabType {
    }


    interface InfoDataType {


    }

    interface CommunityDataType {
    }
}
