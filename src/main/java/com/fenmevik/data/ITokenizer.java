package com.fenmevik.data;

/**
 * The tokenizer service that Tokenizer is connected to.
 */
public interface ITokenizer {
}
