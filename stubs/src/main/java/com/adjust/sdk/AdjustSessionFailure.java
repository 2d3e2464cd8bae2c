package com.adjust.sdk;

/**
 * Part of the stand-in for the Adjust SDK, an attribution service that is not rebuilt: a server's
 * answer, which only Adjust's server gives.
 */
public class AdjustSessionFailure {
}
