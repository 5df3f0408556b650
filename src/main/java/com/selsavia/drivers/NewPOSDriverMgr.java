package com.selsavia.drivers;

import com.selsavia.arch.messaging.CommMessage;
import com.selsavia.arch.messaging.MsgException;
import com.selsavia.arch.messaging.MsgManager;
import com.selsavia.arch.util.types.StringHelper;
import com.selsavia.arch.util.utf.UTF8Converter;
import com.selsavia.arch.util.xml.LightXmlParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.LogManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NewPOSDriverMgr {

	private static final String[] requiredArgs;
	private static final String[] argDescriptions;

	public static final String ERR_DRIVER_NOT_FOUND = "";
	public static final String ERR_DRIVER_NOT_LOADED = "";
	public static final String ERR_INVALID_SERVICE_CLASS = "";
	public static final String ERR_REQUIRED_CONFIG = "";
	public static final String ERR_UNEXPECTED_DRIVER_EXCEPTION = "";
	public static final String ERR_INTERNAL_DRIVER_ERROR = "";
	private static final Map drivers = new HashMap();
	private final NewPOSDriver$DriverEventListener driverListener = new DriverEventHandler(this);
	private static File configFile;
	private static Arguments arguments;

	public static final int CMD_LOAD_DRIVER = 20001;
	public static final int CMD_CLAIM = 20002;
	public static final int CMD_CLOSE = 20003;
	public static final int CMD_UNLOAD_DRIVER = 20004;
	public static final int CMD_EXEC_DRIVER = 20005;
	public static final int CMD_SHUTDOWN = 20006;
	public static final int CMD_DISPATCH_EVENT = 20007;
	public static final int CMD_SEND_CONFIG = 20008;
	private static Log log;
	private static InstanceLockThread monitor;
	private final String resourceName;
	private final String lockName;
	private FileLock lock;
	static Class ownerClass;
	static Class handlerClass;
	
	private static String[] encoded = {
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars(""))
	};
	
	static {
		String[] tempArray = {encoded[32],encoded[30],encoded[44],encoded[36],encoded[24],encoded[23]};
		requiredArgs = tempArray;
		String[] tempArray2 = {
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
		};
		argDescriptions = tempArray2;
	}

	public NewPOSDriverMgr( String resourceName, String lockName ) {
		this.resourceName = resourceName;
		this.lockName = lockName;
	}

	private void initialize( Map args ) throws MsgException, IOException {
		loadConfigFile();
		MsgManager.init( args );
		MsgManager.subscribeResource( this.resourceName );		
		MsgManager.addMessageHandler( this.resourceName, 20001, this, encoded[51] );
		MsgManager.addMessageHandler( this.resourceName, 20005, this, encoded[57] );
		MsgManager.addMessageHandler( this.resourceName, 20002, this, encoded[56] );
		MsgManager.addMessageHandler( this.resourceName, 20003, this, encoded[56] );
		MsgManager.addMessageHandler( this.resourceName, 20004, this, encoded[56] );
		MsgManager.addMessageHandler( this.resourceName, 20006, this, encoded[58] );
		MsgManager.addMessageHandler( this.resourceName, 20008, this, encoded[54] );
		MsgManager.connect();

		RandomAccessFile raf = new RandomAccessFile( this.resourceName + encoded[53], encoded[55] );
		FileChannel channel = raf.getChannel();

		// retry for a short while to obtain the single-instance lock
		int numberOfTries = 0;
		final int MAX_NUMBER_OF_TRIES_TO_GET_LOCK = 10;
		try {
			do { 
				this.lock = channel.tryLock();
				++numberOfTries;
				Thread.sleep( (long)120 );
			} while( this.lock == null && numberOfTries < MAX_NUMBER_OF_TRIES_TO_GET_LOCK );
		} catch (InterruptedException e) {
			log.warn( encoded[52] );
		}
		if( this.lock == null ) {
			System.exit( 97 );
		}
		monitor = new InstanceLockThread( this );
		monitor.start();
	}

	private void loadConfigFile() {
		synchronized( drivers ) {
			try {
				if( configFile.exists() ) {
					LightXmlParser.parse( configFile, new DriverConfigHandler( this ) );
				}
			} catch( IOException e ) {
				log.fatal( encoded[19], e );
			} catch (LightXmlParser.XMLFormatException e) {
				log.fatal( encoded[20], e );
			} catch (InvalidParameterException e){
				log.fatal( encoded[18], e );
			}
		}
	}
	
	public CommMessage processLoadDriver( CommMessage cmdMsg ) throws MsgException {
		String[] params = cmdMsg.getParameters();
		DriverEntry device = findDriver(params[0]);

		if( device != null ) {
			for( int i = 1; i < params.length; i += 2 ) {
				DriverEntry.getDriverMap(device).put(params[i], params[i + 1]);
			}

			try {
				NewPOSDriver driver = NewPOSDriver.loadDriver( DriverEntry.getLogicalName(device), DriverEntry.getClassName(device), DriverEntry.getDriverMap(device) );
				if( driver != null ) {
					DriverEntry.setDriver( device, driver );
					DriverEntry.getDriver(device).registerListner( this.driverListener );
					return cmdMsg.replySuccessfully();
				}
			} catch (ClassNotFoundException e) {
				return replyLoadError( cmdMsg, device, e );
			} catch (InstantiationException e) {
				return replyLoadError( cmdMsg, device, e );
			} catch (IllegalAccessException e) {
				return replyLoadError( cmdMsg, device, e );
			} catch (InvalidParameterException e ) {
				this.log.error( new StringBuffer().append( encoded[3] ).append(DriverEntry.getLogicalName(device)).toString(), e);
				return cmdMsg.replyUnsuccessfully(new String[]{ERR_DRIVER_NOT_LOADED, e.getMessage()}, DriverEntry.getLogicalName(device).getBytes() );
			} catch (Throwable e) {
				this.log.error( new StringBuffer(encoded[4]).append(DriverEntry.getLogicalName(device)).append(encoded[1]).append(DriverEntry.getClassName(device)).toString(), e);
				return cmdMsg.replyUnsuccessfully(new String[]{ERR_DRIVER_NOT_LOADED, DriverEntry.getClassName(device)}, DriverEntry.getLogicalName(device).getBytes() );
			}
		}
		this.printDrivers();
		return cmdMsg.replyUnsuccessfully( new String[]{ERR_DRIVER_NOT_FOUND}, params[0].getBytes() );
	}

	public CommMessage processExecDriverCmd( CommMessage cmdMsg ) throws MsgException {
		String[] params = cmdMsg.getParameters();
		DriverEntry dev = findDriver( params[0] );

		if( dev != null ) {
			synchronized( dev ) {
				try {
					if( dev != null && DriverEntry.isActive(dev) ) {
						CommandResult result = DriverEntry.getDriver(dev).execCmd(cmdMsg.getParameterAsInt(1), params);
						if( result.getCode() == 0 ) {
							byte[] payload = result.getPayload();

							if( payload == null ) {
								return cmdMsg.replySuccessfully( new String[]{"", encoded[2]}, payload );
							} else {
								return cmdMsg.replySuccessfully( new String[]{"" }, payload );
							}
						} else {
							return cmdMsg.replyUnsuccessfully( new String[]{ "", result.getCode() + "" }, result.getPayload() );
						}
					}
				} catch (Throwable e) {
					return cmdMsg.replyUnsuccessfully( new String[]{"", DriverEntry.getConfigName(dev), DriverEntry.getCategory(dev)}, UTF8Converter.stringToUTF8( StringHelper.getStackTrace( e )) );
				}
			}
		}
		return cmdMsg.replyUnsuccessfully( new String[]{ERR_DRIVER_NOT_FOUND}, params[0].getBytes() );
    }

	public CommMessage processCommonDriverCmd( CommMessage cmdMsg ) throws MsgException {
		String name = cmdMsg.getParameterAsString( 0 );
		DriverEntry dev = findDriver( name );

		if( dev != null ) {
			synchronized( dev ) {
				if( DriverEntry.isActive(dev) ) {
					switch( cmdMsg.getCommandId() ) {
					case CMD_CLAIM:
						DriverEntry.getDriver(dev).claim(cmdMsg.getParameterAsInt(1));
						break;
					case CMD_CLOSE:
						DriverEntry.getDriver(dev).close();
						break;
					case CMD_UNLOAD_DRIVER:
						if( DriverEntry.getDriver(dev).release() ) {
							DriverEntry.setDriver( dev, null );
						}
						break;
					}
					return cmdMsg.replySuccessfully();
				}
			}
		}
		return cmdMsg.replyUnsuccessfully( new String[]{ERR_DRIVER_NOT_FOUND}, name.getBytes() );
	}

	public CommMessage processShutDown(CommMessage cmdMsg) throws MsgException {
		if( monitor != null ) {
			InstanceLockThread.stopRunning( monitor );
			this.log.debug( encoded[21] );
		}
		return cmdMsg.replySuccessfully();
	}

	public CommMessage processSendConfig( CommMessage cmdMsg ) throws MsgException {
		byte[] utf8Payload = cmdMsg.getPayload();
		try {
			LightXmlParser.parse( UTF8Converter.utf8ToString(utf8Payload), new DriverConfigHandler(this, false) );
		} catch (LightXmlParser.XMLFormatException e) {
			String msg = encoded[61];
			this.log.error( msg, e );
			return cmdMsg.replyUnsuccessfully( msg, e );
		} catch (IOException e) {
			String msg = encoded[62];
			this.log.error( msg, e );
			return cmdMsg.replyUnsuccessfully( msg, e );
		}
		return cmdMsg.replySuccessfully();
	}

	private CommMessage replyLoadError(CommMessage cmdMsg, DriverEntry device, Throwable e) {
		this.log.error( new StringBuffer().append( encoded[0] ).append(DriverEntry.getLogicalName(device)).append(encoded[1]).append(DriverEntry.getClassName(device)).toString(), e);
		return cmdMsg.replyUnsuccessfully(new String[]{ ERR_DRIVER_NOT_LOADED, DriverEntry.getClassName(device) }, DriverEntry.getLogicalName(device).getBytes() );
	}

	private void printDrivers() {
		synchronized( drivers ) {
			Iterator i = drivers.values().iterator();
			System.out.println( encoded[50]  );
			while( i.hasNext() ) {
				DriverEntry dev = (DriverEntry)i.next();
				System.out.println( new StringBuffer().append(DriverEntry.getLogicalName(dev)).append(encoded[49]).append(DriverEntry.getType(dev)).append(encoded[49]).append(DriverEntry.getClassName(dev)).toString() );
			}
		}
	}

	private static DriverEntry findDriver( String device ) {
		synchronized( drivers ) {
			return  (DriverEntry)drivers.get( device );
		}
	}

	public static void main( String[] args ) {
		arguments = new Arguments(args);
		configureLogging(arguments.get(encoded[31], encoded[42]));
		log.info( encoded[39] );
		log.info( encoded[46] );
		log.info( new StringBuffer().append( encoded[22] ).append( StringHelper.join( args, ',' ) ).toString() );
		log.info( encoded[39] );

		if( !arguments.hasArguments( requiredArgs )) {
			log.fatal( encoded[34] );
			System.out.println( new StringBuffer().append(encoded[27]).append((ownerClass==null ? (ownerClass = loadClass( encoded[7] )) : ownerClass).getName()).append(encoded[26]).toString() );
			System.out.println( encoded[43] );
			for( int i = 0; i < requiredArgs.length; ++i ) {
				System.out.println( new StringBuffer().append( requiredArgs[i] ).append( StringHelper.setOnRight( " ", 30 - requiredArgs[i].length() ) ).append( "" ).append( requiredArgs[i] ).append( "" ).append( argDescriptions[i] ).toString() );
			}
			System.exit( 99 );
		} else {
			configFile = new File(arguments.get(encoded[25], encoded[38]), encoded[37]);
			Map m = new TreeMap();
			m.put(encoded[45], arguments.get(encoded[44]));
			m.put(encoded[28], arguments.get(encoded[36]));
			m.put(encoded[35], arguments.get(encoded[24]));
			m.put(encoded[41], arguments.get(encoded[23]));
			if( arguments.hasArgument( encoded[48] )) {
				m.put(encoded[29], arguments.get(encoded[48]));
			}
			try {
				NewPOSDriverMgr devMgr = new NewPOSDriverMgr(arguments.get(encoded[32]), arguments.get(encoded[30]));
				devMgr.initialize( m );
			} catch (MsgException e) {
				log.fatal( encoded[47], e );
				System.exit( 97 );
			} catch (IOException e) {
				log.fatal( encoded[33], e );
				System.exit( 97 );
			} catch (Throwable e) {
				log.fatal( encoded[40], e );
				System.exit( 1 );
			}
		}

	}

	private static void configureLogging( String logDir ) {
		if( System.getProperty( encoded[13] ) == null ) {
			System.setProperty(encoded[13], (handlerClass==null ? (handlerClass = loadClass( encoded[6] )) : handlerClass).getName());
			StringBuffer configMsg = new StringBuffer()
			.append(encoded[16]).append(logDir).append(encoded[14])
			.append(encoded[17])
			.append(encoded[8])
			.append(encoded[15])
			.append(encoded[10])
			.append(encoded[5]).append(encoded[12]).append(encoded[11])
			.append( "" );

			String msg = configMsg.toString();
			try {
				LogManager.getLogManager().readConfiguration( new ByteArrayInputStream(UTF8Converter.stringToUTF8(msg)));
			} catch (IOException e) {
				System.err.println( encoded[9] );
				e.printStackTrace();
			}
		}
		if( log == null ) {
			log = LogFactory.getLog(ownerClass==null ? (ownerClass = loadClass(encoded[7])) : ownerClass);
		}
	}

	private static void shutdown() {
		log.info( encoded[59] );
		synchronized( drivers ) {
			for( DriverEntry driver : (Collection<DriverEntry>)drivers.values() ) {
				synchronized( driver ) {
					if( DriverEntry.getDriver(driver) != null ) {
						DriverEntry.getDriver(driver).close();
						DriverEntry.getDriver(driver).release();
					}
				}
			}
			drivers.clear();
		}
		log.info( encoded[60] );
	}
	
	static Class loadClass( String className ) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	static Map getDrivers() {
		return drivers;
	}
	
	static Log getLog() {
		return log;
	}
	
	static DriverEntry findDriverByName(String name) {
		return findDriver(name);
	}
	
	static String getResourceName(NewPOSDriverMgr mgr) {
		return mgr.resourceName;
	}
	
	static String getLockName(NewPOSDriverMgr mgr) {
		return mgr.lockName;
	}
	
	static void closeAllDrivers() {
		shutdown();
	}
	
	private static char[] toChars(String string) {
		char[] charArray = string.toCharArray();
		if( charArray.length < 2 ) {
			charArray[0] = (char)((int)charArray[0] ^ 0x5F);
		}
		return charArray;
	}
	
	// XOR-decodes an entry of the string table with a 5-byte repeating key
	private static String decode(char[] array) {
		char[] arrayCopy = array;
		for( int i = 0, len = arrayCopy.length;
		i < len; ++i ) {
		     int key;
		     switch(i % 5) {
		     case 0: key = 0x10; break;
		     case 1: key = 0x62; break;
		     case 2: key = 0x2E; break;
		     case 3: key = 0x45; break;
		     default: key  = 0x5F; break;
		     }
		 arrayCopy[i] = (char) (arrayCopy[i] ^ key);
		     }                 
		return new String(arrayCopy).intern();
	}
}
