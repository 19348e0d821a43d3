/*
 * Integer message ids numbered 0 to 10 with no gaps, grouped as success and failure outcomes of
 * get requests; interface fields are implicitly public static final.
 */
package com.demo.sdk6x.callback;

//主动接口错误的Msgid
public interface MsgIds {

    final static int GET_C_F_NONE_SUC = 0;
    final static int GET_C_F_NONE_FAIL = 1;
    final static int GET_CU_F_CU_FAIL = 2;
    final static int GET_R_F_C_FAIL = 3;
    final static int GET_C_F_C_FAIL = 4;
    final static int GET_SUB_F_C_SUC = 5;
    final static int GET_SUB_F_C_FAIL = 6;
    final static int GET_R_F_R_FAIL = 7;
    final static int GET_C_F_R_FAIL = 8;
    final static int GET_SUB_F_R_SUC = 9;
    final static int GET_SUB_F_R_FAILED = 10;
}
