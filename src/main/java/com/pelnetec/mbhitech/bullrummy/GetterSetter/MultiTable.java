package com.pelnetec.mbhitech.bullrummy.GetterSetter;

public class MultiTable {
}
