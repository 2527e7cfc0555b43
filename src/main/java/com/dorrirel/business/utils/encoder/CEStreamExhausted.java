package com.dorrirel.business.utils.encoder;

import java.io.IOException;

public class CEStreamExhausted extends IOException
{
	/**
	 * Creates a new <code>CEStreamExhausted</code> with no detail.
	 */
	public CEStreamExhausted( )
	{
		super( );
	}

}
