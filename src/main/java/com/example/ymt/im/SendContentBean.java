package com.example.ymt.im;

/**
 * Base of every payload that ImRequestBean carries as data.
 */
public class SendContentBean {
}
