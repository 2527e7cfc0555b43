package com.dorrirel.business.utils.encoder;

import java.io.IOException;

public class CEFormatException extends IOException
{
	/**
	 * Creates a new <code>CEFormatException</code> with the specified detail
	 * string.
	 * 
	 * @param message
	 *            The <code>String</code> describing the exception.
	 */
	public CEFormatException( String message )
	{
		super( message );
	}

}
