/*
 * Declares five empty nested interfaces: Main, Match, Home, Data and Mine.
 */
package com.core.lib.app.config;

public class RouterHub {

    public interface Main {
    }

    public interface Match {

    }

    public interface Home {
    }

    public interface Data {
    }

    public interface Mine {

    }

}
