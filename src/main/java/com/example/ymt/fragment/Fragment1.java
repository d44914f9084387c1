package com.example.ymt.fragment;

/**
 * The 线上看房 page of MyCustomerActivity. It shows the same lists and chart as Fragment2 (the
 * 线下看房 page), so it is that fragment under the name the activity uses.
 */
public class Fragment1 extends Fragment2 {
}
