package com.tf.ccfilter;

/** Stand-in for the maker's com.tf.ccfilter.RecordStream: the state of a BIFF record reader. */
public abstract class RecordStream {
    protected byte[] recordBuffer = new byte[8228];
    protected int recordLength;
    protected short recordType;
    protected int bufferPosition;
}
