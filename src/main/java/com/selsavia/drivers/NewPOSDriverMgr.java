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

	public static final String ERR_DRIVER_NOT_FOUND = "DRIVER_NOT_FOUND";
	public static final String ERR_DRIVER_NOT_LOADED = "DRIVER_NOT_LOADED";
	public static final String ERR_INVALID_SERVICE_CLASS = "INVALID_SERVICE_CLASS";
	public static final String ERR_REQUIRED_CONFIG = "REQUIRED_CONFIG";
	public static final String ERR_UNEXPECTED_DRIVER_EXCEPTION = "UNEXPECTED_DRIVER_EXCEPTION";
	public static final String ERR_INTERNAL_DRIVER_ERROR = "INTERNAL_DRIVER_ERROR";
	private static final Map drivers = new HashMap();
	private final NewPOSDriver.DriverEventListener driverListener = new DriverEventHandler(this);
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
			decode(toChars("S\r[);0\u000cA1\u007f|\rO!\u007fd\nKe;b\u000bX -0\rHe;u\u0014G&:0")),
			decode(toChars("0\u0015G170\u0001B$,cB")),
			decode(toChars("^\r\u000e!>d\u0003")),
			decode(toChars("]\u000b]66~\u0005\u000e&0~\u0004G\"\u007fv\r\\e;u\u0014G&:0")),
			decode(toChars("E\u000cK=/u\u0001Z ;0\u0007\\70bBB*>t\u000b@\"\u007ft\u0007X,<uB")),
			decode(toChars(">\u000eK3:|_g\u000b\u0019_h")),
			decode(toChars("\u007f\u0010Ik>`\u0003M-:>\u0001A(2\u007f\u000c]k3\u007f\u0005I,1wLG(/|Ld!4!Vb*8w\u0007\\")),
			decode(toChars("s\rCk,u\u000e]$)y\u0003\u0000!-y\u0014K7,>,K2\u000f_1j76f\u0007\\\u00088b")),
			decode(toChars("z\u0003X$qe\u0016G)q|\rI\"6~\u0005\u0000\u00036|\u0007f$1t\u000eK7qv\r\\(>d\u0016K7bz\u0003X$qe\u0016G)q|\rI\"6~\u0005\u0000\u00166}\u0012B \u0019\u007f\u0010C$+d\u0007\\O")),
			decode(toChars("S\r[);0\u000cA1\u007fs\r@#6w\u0017\\ \u007f|\rI\"6~\u0005")),
			decode(toChars("x\u0003@!3u\u0010]x5q\u0014Ok*d\u000bBk3\u007f\u0005I,1wLh,3u*O+;|\u0007\\i\u007fz\u0003X$qe\u0016G)q|\rI\"6~\u0005\u0000\u00060~\u0011A):X\u0003@!3u\u0010$")),
			decode(toChars("z\u0003X$qe\u0016G)q|\rI\"6~\u0005\u0000\u00166}\u0012B \u0019\u007f\u0010C$+d\u0007\\k9\u007f\u0010C$+-G\u001fa+VB\u000bt{d6\u000e`k4\u0011\u000e`l4\u0011\u0014ez%F]`i4\u0011\u000b+U")),
			decode(toChars("z\u0003X$qe\u0016G)q|\rI\"6~\u0005\u0000\u00060~\u0011A):X\u0003@!3u\u0010\u0000):f\u0007Bx\u0016^$aO")),
			decode(toChars("\u007f\u0010Ik>`\u0003M-:>\u0001A(2\u007f\u000c]k3\u007f\u0005I,1wLb*8")),
			decode(toChars("?\u0006\\,)u\u0010C\"->\u000eA\"U")),
			decode(toChars("z\u0003X$qe\u0016G)q|\rI\"6~\u0005\u0000\u00060~\u0011A):X\u0003@!3u\u0010\u0000#0b\u000fO1+u\u0010\u0013/>f\u0003\u00000+y\u000e\u0000)0w\u0005G+8>1G(/|\u0007h*-}\u0003Z1:bh")),
			decode(toChars("z\u0003X$qe\u0016G)q|\rI\"6~\u0005\u0000\u00036|\u0007f$1t\u000eK7q`\u0003Z1:b\u000c\u0013")),
			decode(toChars("z\u0003X$qe\u0016G)q|\rI\"6~\u0005\u0000\u00036|\u0007f$1t\u000eK7qq\u0012^ 1t_Z7*uh")),
			decode(toChars("Y\u000cX$3y\u0006\u000e&0~\u0004G\"\u007fv\u000bB ")),
			decode(toChars("S\r[);0\u000cA1\u007fb\u0007O!\u007fd\nKe<\u007f\u000cH,80\u0004G):")),
			decode(toChars("]\u0003B#0b\u000fK!\u007fs\r@#6wBH,3u")),
			decode(toChars("C\n[1;\u007f\u0015@e-u\u0013[ ,d\u0007J")),
			decode(toChars("Q\u0010I02u\u000cZ6e0")),
			decode(toChars("]7b\u0011\u0016S#}\u0011\u0000@-|\u0011")),
			decode(toChars("]7b\u0011\u0016S#}\u0011\u0000Y2")),
			decode(toChars("S-`\u0003\u0016W=h\n\u0013T'|")),
			decode(toChars("0O`\u0004\u0012U_X$3e\u0007\u000ekq>")),
			decode(toChars("E\u0011O\":*BD$)qB")),
			decode(toChars("}\u0011Ik,u\u0010X -@\r\\1")),
			decode(toChars("}\u0011Ik2e\u000eZ,<q\u0011Z\u00154w.K+")),
			decode(toChars("S#b\t\u001dQ!e\u001a\u0016T")),
			decode(toChars("_7z\u001a\u0019_.j\u0000\r")),
			decode(toChars("C'|\u0013\u0016S'q\u000c\u001b")),
			decode(toChars("S\r[);0\u000cA1\u007fd\u0003E \u007fd\nKe,u\u0010X,<uBB*<{")),
			decode(toChars("]\u000b]66~\u0005\u000e7:a\u0017G7:tBO78e\u000fK++c")),
			decode(toChars("}\u0011Ik2e\u000eZ,<q\u0011Z\u000c/")),
			decode(toChars("C'|\u0013\u001aB=~\n\rD")),
			decode(toChars("t\u0010G3:b\u0011\u0000=2|")),
			decode(toChars("s\r@#6w")),
			decode(toChars("-_\u0013xb-_\u0013xb-_\u0013xb-_\u0013xb-_\u0013xb-_\u0013xb-_\u0013xb-_\u0013xb-_\u0013xb-_\u0013x")),
			decode(toChars("E\u000cK=/u\u0001Z ;0\u0007\\70bBO1\u007fc\u0016O7+")),
			decode(toChars("}\u0011Ik2e\u000eZ,<q\u0011Z\u00150b\u0016")),
			decode(toChars("a")),
			decode(toChars("B\u0007_06b\u0007Je>b\u0005[(:~\u0016]\u007f")),
			decode(toChars("R#}\u0000\u0000Y2")),
			decode(toChars("}\u0011Ik=q\u0011K\u000c/")),
			decode(toChars("@-}e;b\u000bX -0\u000fO+>w\u0007\\e,d\u0003\\16~\u0005")),
			decode(toChars("S\r[);0\u000cA1\u007fc\u0016O7+0\u000fK6,q\u0005G+8")),
			decode(toChars("]7b\u0011\u0016S#}\u0011\u0000@)i\u001a\u0013U,")),
			decode(toChars("0\u001e\u000e")),
			decode(toChars("[\u000cA210\u0006K36s\u0007]ew~\u0003C \u007flBZ</uBRe<|\u0003]6v*")),
			decode(toChars("`\u0010A&:c\u0011b*>t&\\,)u\u0010")),
			decode(toChars("Y\u000cZ -b\u0017^1:tBY-6|\u0007\u000e1>{\u000b@\"\u007fd\nKe,u\u0010X,<uBB*<{")),
			decode(toChars(">\u000eA&4")),
			decode(toChars("`\u0010A&:c\u0011} 1t!A+9y\u0005")),
			decode(toChars("b\u0015")),
			decode(toChars("`\u0010A&:c\u0011m*2}\r@\u0001-y\u0014K7\u001c}\u0006")),
			decode(toChars("`\u0010A&:c\u0011k=:s&\\,)u\u0010m(;")),
			decode(toChars("`\u0010A&:c\u0011}-*d&A21")),
			decode(toChars("S\u000eA66~\u0005\u000e$3|BJ76f\u0007\\6")),
			decode(toChars("Q\u000eBe;b\u000bX -cBM)0c\u0007J")),
			decode(toChars("]\u0003B#0b\u000fK!\u007fs\r@#6wB] 1d")),
			decode(toChars("S\r[);0\u000cA1\u007fb\u0007O!\u007fd\nKe<\u007f\u000cH,80\u0011K++"))
	};
	
	static {
		String[] tempArray = {encoded[32],encoded[30],encoded[44],encoded[36],encoded[24],encoded[23]};
		requiredArgs = tempArray;
		String[] tempArray2 = {
			decode(toChars(",\u0010K60e\u0010M \u007f~\u0003C \u007f\u007f\u0004\u000e17y\u0011\u000e6:b\u0014G&:.")),
			decode(toChars(",\u0010K60e\u0010M \u007f~\u0003C \u007f\u007f\u0004\u000e17uB~\n\u000c0\u0012\\*8b\u0003C{")),
			decode(toChars(",+~e>t\u0006\\ ,cBZ*\u007fc\u0007\\3:0\u0003Z{")),
			decode(toChars(",6m\u0015\u007f`\r\\1\u007fd\r\u000e6:b\u0014Ke>d\\")),
			decode(toChars(",\u000f[)+y\u0001O6+0\u0005\\**`BO!;b\u0007]6a")),
			decode(toChars(",\u000f[)+y\u0001O6+0\u0012A7+.")),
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
		MsgManager.addMessageHandler( this.resourceName, CMD_LOAD_DRIVER, this, encoded[51] );
		MsgManager.addMessageHandler( this.resourceName, CMD_EXEC_DRIVER, this, encoded[57] );
		MsgManager.addMessageHandler( this.resourceName, CMD_CLAIM, this, encoded[56] );
		MsgManager.addMessageHandler( this.resourceName, CMD_CLOSE, this, encoded[56] );
		MsgManager.addMessageHandler( this.resourceName, CMD_UNLOAD_DRIVER, this, encoded[56] );
		MsgManager.addMessageHandler( this.resourceName, CMD_SHUTDOWN, this, encoded[58] );
		MsgManager.addMessageHandler( this.resourceName, CMD_SEND_CONFIG, this, encoded[54] );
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
				Thread.sleep( 120 );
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
								return cmdMsg.replySuccessfully( new String[]{"0", encoded[2]}, payload );
							} else {
								return cmdMsg.replySuccessfully( new String[]{"0" }, payload );
							}
						} else {
							return cmdMsg.replyUnsuccessfully( new String[]{ ERR_INTERNAL_DRIVER_ERROR, result.getCode() + "" }, result.getPayload() );
						}
					}
				} catch (Throwable e) {
					return cmdMsg.replyUnsuccessfully( new String[]{ERR_UNEXPECTED_DRIVER_EXCEPTION, DriverEntry.getConfigName(dev), DriverEntry.getCategory(dev)}, UTF8Converter.stringToUTF8( StringHelper.getStackTrace( e )) );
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
				System.out.println( new StringBuffer().append( requiredArgs[i] ).append( StringHelper.setOnRight( " ", 30 - requiredArgs[i].length() ) ).append( "-" ).append( requiredArgs[i] ).append( "=" ).append( argDescriptions[i] ).toString() );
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
