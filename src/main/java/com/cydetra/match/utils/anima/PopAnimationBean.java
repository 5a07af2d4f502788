/*
 * Plain holder for one pop-up animation item: an untyped payload, a timestamp and whether the home
 * side scored, all printed by toString.
 */
package com.cydetra.match.utils.anima;

public class PopAnimationBean {
    public Object data;
    public long time;
    public boolean isHost=false;//用来标识主队进球(默认客队进球)


    @Override
    public String toString() {
        return "PopAnimationBean{" +
                "data=" + data +
                ", time=" + time +
                ", isHost=" + isHost +
                '}';
    }
}
