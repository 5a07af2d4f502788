/*
 * Empty supertype of TeamDataAsiaOdd and TeamDataAvgStat, kept whole by @Keep.
 */
package com.cydetra.moduledata.entity;

import androidx.annotation.Keep;

@Keep
public class TeamDataBase {}
