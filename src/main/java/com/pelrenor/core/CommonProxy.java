/*
 * Server-side proxy whose renderer registration does nothing; ClientProxy overrides it.
 */
package com.pelrenor.core;

public class CommonProxy
{
    public void registerRenderers()
    {
    }
}
