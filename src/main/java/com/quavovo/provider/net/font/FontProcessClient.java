/*
 * Reads and patches TrueType font files through a RandomAccessFile so that missing character
 * glyphs can be spliced into the glyf and loca tables. OpenFontFile must run first on a stream. It
 * caches, in instance fields that later calls read and update, the loca and glyf directory
 * entries, the Unicode BMP format 4 cmap subtable, indexToLocFormat, and where the loca and glyf
 * directory records sit. IsCharExitsInFontFile maps a char through cmap and loca.
 * AddGlyphDataToFontFile inserts glyph bytes and then rewrites the glyf length and the later loca
 * offsets. The private seek, read and write helpers keep nFilePosRead equal to the stream
 * position.
 */
package com.quavovo.provider.net.font;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FontProcessClient {
      public final static String IS_SYSTEM_FONT = "/system";
      /**
       * Mode flags understood only by Seek below; SEEK_END moves back from the file end by its
       * argument.
       */
      private static final byte SEEK_SET = 1;
      private static final byte SEEK_CUR = 2;
	  private static final byte SEEK_END = 3;
	  /**
	   * Directory searched by GetFontFilePathByFontName; the constructor always replaces this
	   * default.
	   */
	  private String strPathOfFontCustomed = "/system/fonts";
	  /**
	   * Mirror of the stream's file pointer, advanced by every read and write helper so that
	   * SEEK_CUR can add to it.
	   */
	  private int nFilePosRead = 0;
	  /**
	   * Format 4 cmap subtable for platform 3 encoding 1, filled by OpenFontFile and read by
	   * GetGlyphIndexByCharCode.
	   */
	  private CmapSubTableFormat4 g_SubTableFormat4Instance = null;
	  /**
	   * File offset of the 16-byte loca record in the table directory, not of the table itself;
	   * UpdateTableEntryInfo writes at this plus 8.
	   */
	  private int g_ulLocaTableEntrySelfOffsetFromFileHead = 0;
	  /**
	   * Offset and length of the loca table; AddGlyphDataToFontFile replaces a zero offset with a
	   * newly appended table.
	   */
	  private TableEntryInfo g_TableEntryInfoLoca = null;
	  private int g_ulGlyfTableEntrySelfOffsetFromFileHead = 0;
 	  /**
 	   * Offset and length of the glyf table; the length grows with each inserted glyph and is
 	   * written back to the directory.
 	   */
 	  private TableEntryInfo g_TableEntryInfoGlyf = null;
	  /**
	   * 0 for 16-bit half offsets in loca, 1 for 32-bit offsets, -1 until OpenFontFile reads it
	   * from head.
	   */
	  private int g_indexToLocFormat = -1;
	  
      /**
       * Opens the file in the given mode and fills the cached table state, returning the stream
       * ready for lookups and inserts. When any required table or the platform 3 encoding 1
       * subtable is missing, it closes the stream and returns null. Any exception also closes the
       * stream and is rethrown.
       */
      public RandomAccessFile OpenFontFile(String strFontPathIn, String strMode) throws Exception
	  {
    	          TableEntryInfo TableEntryInfoCmap= new TableEntryInfo();
    	          RandomAccessFile inStream = null;
    			  inStream = new RandomAccessFile(strFontPathIn, strMode);
    			  try {
    			  // The lock keeps two opens on this object from interleaving their writes to the
    			  // shared fields, which afterwards describe only the most recently opened file.
    			  synchronized(this)
    			  {
    				  g_TableEntryInfoLoca = new TableEntryInfo();
    				  g_TableEntryInfoLoca.tag = "loca";
    				  if (ReadTableEntryInfo(inStream,g_TableEntryInfoLoca) < 0)
    				  { 
    				     CloseFile(inStream);
    					 return null; 
    				  }
    				  g_TableEntryInfoGlyf = new TableEntryInfo();
    				  g_TableEntryInfoGlyf.tag = "glyf";
    				  if (ReadTableEntryInfo(inStream,g_TableEntryInfoGlyf) < 0)
    				  { 
    				     CloseFile(inStream);
    					 return null; 
    				  }
                      TableEntryInfoCmap.tag = "cmap";
                      if (ReadTableEntryInfo(inStream,TableEntryInfoCmap) < 0)
    				  { 
    				     CloseFile(inStream);
    					 return null; 
    				  }
                      g_SubTableFormat4Instance = new CmapSubTableFormat4();
                      // platform 3 (Microsoft), encoding 1 (Unicode BMP)
                      if (ReadCmapSubTableContent(inStream,TableEntryInfoCmap.offset,(short)3,(short)1, g_SubTableFormat4Instance)< 0)
    				  { 
    				     CloseFile(inStream);
    					 return null; 
    				  }
                      // Needed before any loca read, since it decides whether entries are 2 or 4
                      // bytes wide.
                      g_indexToLocFormat = getindexToLocFormatInHead(inStream);
                      if (g_indexToLocFormat < 0)
       				  { 
       				     CloseFile(inStream);
       					 return null; 
       				  }
                      // A zero result means the tag was not found, since directory records start
                      // at byte 12 and never sit at offset 0.
                      g_ulLocaTableEntrySelfOffsetFromFileHead = ReadTableEntrySelfInfo(inStream,"loca");
                      if(g_ulLocaTableEntrySelfOffsetFromFileHead==0)
       				  { 
       				     CloseFile(inStream);
       					 return null; 
       				  }
                      g_ulGlyfTableEntrySelfOffsetFromFileHead = ReadTableEntrySelfInfo(inStream,"glyf");
                      if(g_ulGlyfTableEntrySelfOffsetFromFileHead==0)
       				  { 
       				     CloseFile(inStream);
       					 return null; 
       				  }
    	          } 
    			  } catch (Exception e) { CloseFile(inStream); throw e; }
			 return inStream;
	  }
	 public void CloseFile(RandomAccessFile inStreamIn) throws Exception
	  { 	  
		  inStreamIn.close();
	  }
	 public FontProcessClient(String strPathOfFontCustomedIn)
	 {
		 strPathOfFontCustomed = strPathOfFontCustomedIn;
	 }
      /**
       * Strips spaces and lowercases the name, so "Noto Sans" becomes "notosans.ttf" in the
       * configured directory; returns null when that file does not exist.
       */
      public String GetFontFilePathByFontName(String strFontName) 
	  {
		  String strFontFilePath = null;
		  String strFontNameLowerCase = strFontName.replace(" ", "").toLowerCase();
          strFontFilePath = strPathOfFontCustomed+"/"+strFontNameLowerCase+".ttf";
         File file = new File(strFontFilePath);  
             if(false == file.exists()) 
             {
            	 strFontFilePath=null;
             } 
		  return strFontFilePath;
	  }
      /**
       * Returns the glyph index when the char maps to a glyph with a nonzero loca length. Returns
       * 0 when the char is unmapped or its outline is empty. Returns -1 for a null stream, -2 for
       * a failed cmap lookup and -3 for a failed loca read. Needs OpenFontFile to have filled the
       * cached tables for this stream.
       */
      public int IsCharExitsInFontFile(RandomAccessFile inStream, char wChar) throws IOException
	  {
    	    int result = 0;
    	    int usGlyphIndex = 0;
            SingleGlyfDataInfo SingleGlyfDataInfoLocal = new SingleGlyfDataInfo();
            if(inStream==null)
    	    { 
      		  // The byte cast still yields -1 once widened back to int.
      		  result = (byte)-1;
      		  return result;
    	    }
          usGlyphIndex = GetGlyphIndexByCharCode(inStream,wChar);
          if(usGlyphIndex<0)
          {
      		result = (byte)-2;
    	    return result;
          }
          else if(usGlyphIndex==0)
    	  {
    		result = (byte)0;
      	    return result;
    	  }
          if(GetGlyphDataInfoByGlyphIndex(inStream,usGlyphIndex,SingleGlyfDataInfoLocal)<0)
          {
      		result = (byte)-3;
        	return result;
          }
	      // Glyph index 0 and an empty loca span both read as absent, and
	      // AddGlyphDataToFontFileByGlyphIndex only fills a slot whose span is empty.
	      if(SingleGlyfDataInfoLocal.length!=0)
          {
      		result = usGlyphIndex;
        	return result;
          }
          else
          {
      		result = 0;
        	return result;
          }
      }
      /**
       * Inserts the glyph for wChar from a buffer laid out as a signed 2-byte contour count, a
       * 4-byte length and that many bytes. When the count is negative, a 2-byte component count
       * follows, then per component a 2-byte glyph index, a 4-byte length and its bytes. Returns 0
       * on success and -1 for bad input. Returns -3 when the loca record cannot be written, -4
       * when wChar is unmapped, -5 when the main glyph fails and -6 for a component.
       */
      public synchronized int AddGlyphDataToFontFile(RandomAccessFile inoutStream, char wChar,byte[] GlyphBufArray) throws IOException
	  {
    	  int result = 0;
          // Six bytes is the smallest header, so a buffer of six or fewer holds no glyph data.
          if(inoutStream==null||GlyphBufArray.length<=6)
    	  {
        		  result = (byte)-1;
        	    return result;
    	  }
          int usGlyphIndex = 0;
          int unGlyphNumberOfContours = -1;
          int ultotalGlyphBufIndex = 0;
          int ulGlyphDataLen = 0;
          byte[] databuf;
          // A zero loca offset means there is no loca table to patch. A zero-filled one of the
          // recorded length is appended at the file end and the directory record pointed at it, so
          // every glyph starts empty.
          if(g_TableEntryInfoLoca.offset==0)
          { 
            Seek(inoutStream,0,SEEK_END);
            // SEEK_CUR with 0 returns the current position, here the file length.
            int locaOffset = Seek(inoutStream,0,SEEK_CUR);
            g_TableEntryInfoLoca.offset = locaOffset;
            if(UpdateTableEntryInfo(inoutStream,g_TableEntryInfoLoca)<0)
            {
            	return -3;
            }
            Seek(inoutStream,0,SEEK_END);
            databuf=new byte[g_TableEntryInfoLoca.length];
            WriteBytes(inoutStream,databuf);
          }
    	  usGlyphIndex = this.GetGlyphIndexByCharCode(inoutStream,wChar);
          if(usGlyphIndex<=0)
          {
        	  result = -4;
      		  return result;
          }
          // BytesToShort is unsigned, so the short cast restores the sign; 0xFFFF becomes -1 and
          // marks a composite.
          unGlyphNumberOfContours = (short)BytesToShort(GlyphBufArray,ultotalGlyphBufIndex);
          ultotalGlyphBufIndex+=2;
          ulGlyphDataLen = BytesTo32U(GlyphBufArray,ultotalGlyphBufIndex);
          ultotalGlyphBufIndex+=4;
          // A length with the top bit set comes back negative from BytesTo32U and is rejected,
          // along with any length longer than the bytes left after the 6-byte header.
          if(ulGlyphDataLen<0||ulGlyphDataLen>GlyphBufArray.length-ultotalGlyphBufIndex)
          {
        	  result = (byte)-1;
        	  return result;
          }
          databuf=new byte[ulGlyphDataLen]; 
  		  System.arraycopy(GlyphBufArray, ultotalGlyphBufIndex, databuf, 0, ulGlyphDataLen);
  		  if(AddGlyphDataToFontFileByGlyphIndex(inoutStream,usGlyphIndex,databuf)!=0)
  		  {
  			  result = (byte)-5;
              return result;
          }
      	  // Example: count -1 and length 10 put the main data at bytes 6 to 15, the component
      	  // count at 16 and the first component header at 18.
      	  if(unGlyphNumberOfContours<0)
    	  {
      		ultotalGlyphBufIndex += ulGlyphDataLen;
      		if(ultotalGlyphBufIndex+2>GlyphBufArray.length)
      		{
      			return -6;
      		}
    	    int ussubGlyphNum=BytesToShort(GlyphBufArray,ultotalGlyphBufIndex);
    	    ultotalGlyphBufIndex += 2;
    	    // Each component is added under its own glyph index, and one that already holds data
    	    // is left as is. The loop stops at the first failure, keeping any glyphs already
    	    // written.
    	    for(int subIndex=0;subIndex<ussubGlyphNum;subIndex++)
    	    {
    	      if(ultotalGlyphBufIndex+6>GlyphBufArray.length)
    	      {
    	    	return -6;
    	      }
    	  	  int ussubGlyphIndex = BytesToShort(GlyphBufArray,ultotalGlyphBufIndex);
    	      ultotalGlyphBufIndex += 2;
    	      int ulsubGlyphDataLen = BytesTo32U(GlyphBufArray,ultotalGlyphBufIndex);
    	      ultotalGlyphBufIndex += 4;
    	      if(ulsubGlyphDataLen<0||ulsubGlyphDataLen>GlyphBufArray.length-ultotalGlyphBufIndex)
    	      {
    	    	return -6;
    	      }
    	      databuf=new byte[ulsubGlyphDataLen]; 
 	  		  System.arraycopy(GlyphBufArray, ultotalGlyphBufIndex, databuf, 0, ulsubGlyphDataLen);
    	      if(AddGlyphDataToFontFileByGlyphIndex(inoutStream,ussubGlyphIndex,databuf)!=0)
    		  {
    	    	return -6;
    		  }
    	      ultotalGlyphBufIndex += ulsubGlyphDataLen;
    	    }
    	  }
          result = 0;
    	  return result;
       }
       /**
        * Opens the path for reading and writing, creating it when absent, and writes the buffer
        * over the first bytes; data beyond the buffer's length stays, since the file is not
        * truncated. Returns -1 for a null or empty path or a null buffer, else 0.
        */
       public int WriteFontHeaderDataToFontFile(String strFontFilePath, byte[] pFontHeaderDataBuf) throws Exception 
	  {
    	  int result = 0;
          if(strFontFilePath == null || strFontFilePath.length() == 0 ||pFontHeaderDataBuf==null)
          {
          	result = -1;
        	return result;
          }
       	  RandomAccessFile outStream = new RandomAccessFile(strFontFilePath, "rw");
          try {
          outStream.write(pFontHeaderDataBuf);
          } finally {
       	  outStream.close();
          }
        
    	  result = 0;
    	  return result;
    } 
	 /**
	  * Turns bytes into lowercase hex, two digits each with a leading zero where needed, so {0x0A,
	  * 0xFF} gives "0aff"; an empty array gives an empty string.
	  */
	 public static String HexToStr(byte[] hex) {
	         String hexString="";
	          if(hex.length == 0)return hexString;
	          else
	          {
	        	  for(int index=0;index<hex.length;index++)
	              {
	        		  String hexDigits = Integer.toString(hex[index] & 0xFF, 16) ;
	        		 if(hexDigits.length()!=2)
	        		 {
	        		   hexString+="0";
	        		   hexString+=hexDigits;
	        		 }
	        		 else
	        		   hexString+=hexDigits; 
	              }
	          }
		        return hexString;
	  }
    /**
     * Moves the stream and nFilePosRead together and returns the new position. SEEK_SET goes to
     * nTemp, SEEK_CUR adds nTemp to the tracked position, and SEEK_END goes nTemp bytes back from
     * the end. A negative result is clamped to 0, and an unknown flag returns -1 without moving.
     */
    private int Seek(RandomAccessFile inStreamIn, int nTemp, byte  bSeekFlag) throws IOException
    {

         if (SEEK_SET == bSeekFlag)
         {
        	 nFilePosRead = 0;
			 nFilePosRead+=nTemp;
			 nFilePosRead = (nFilePosRead>=0)?nFilePosRead:0;
         }
         else if (SEEK_CUR == bSeekFlag)
         {
			  nFilePosRead+=nTemp;
			  nFilePosRead = (nFilePosRead>=0)?nFilePosRead:0;
         }
         else if(SEEK_END==bSeekFlag)
         {
            nFilePosRead = (int)inStreamIn.length();
            nFilePosRead -= nTemp;
            nFilePosRead = (nFilePosRead>=0)?nFilePosRead:0;
          }
          else
          { 
          	return -1;
          }
          
         inStreamIn.seek(nFilePosRead);
		 return nFilePosRead;
    }
    /**
     * Reads a big-endian unsigned 16-bit value from 0 to 65535; bytes FF FE give 65534.
     */
    private int BytesToShort(byte[] pBytes,int Index) 
	{
		int result =0;
		result = ((pBytes[Index])&(0xFF))<<8|
		         (pBytes[Index+1])&(0xFF);
		return result;
	} 
    /**
     * Reads a big-endian 32-bit value; with the top bit set the int result is negative, which
     * callers check for.
     */
    private int BytesTo32U(byte[] pBytes,int Index) 
	{
		int result =0;
        result  = ((pBytes[Index])&(0xFF))<<24      &(0xFF000000)
		          |((pBytes[Index+1])&(0xFF))<<16   &(0x00FF0000)
		          |((pBytes[Index+2])&(0xFF))<<8    &(0x0000FF00)
	   	  	      |((pBytes[Index+3])&(0xFF));
		return result;
	} 
    /**
     * Reads two bytes as an unsigned value, advancing the tracked position by 2.
     */
    private int Get16U(RandomAccessFile inStreamIn) throws IOException 
	  { 
    	  short sRetVal;
          int  nbRead=0;
		  sRetVal=inStreamIn.readShort();
		  nbRead = 2;
		  nFilePosRead = nFilePosRead+nbRead;
		  return 0xFFFF&sRetVal;
	  } 
    /**
     * Reads a signed big-endian int and advances the tracked position by 4.
     */
    private int Get32U(RandomAccessFile inStreamIn) throws IOException
	{
		int nRetVal;

         nRetVal = inStreamIn.readInt();
		 nFilePosRead = nFilePosRead+4;

		 return nRetVal;
	}
    /**
     * Returns the count from read, while the tracked position grows by the buffer length.
     */
    private int ReadBytes(RandomAccessFile inStreamIn,byte[] ByteTemp)  throws IOException
	{
 	      int nRet = inStreamIn.read(ByteTemp);
	      nFilePosRead = nFilePosRead+ByteTemp.length;
		  return nRet;
	}
    /**
     * Walks the table directory, where numTables sits at byte 4 and 16-byte records begin at byte
     * 12. Returns the file offset of the record whose 4-byte tag matches, or 0 when none does.
     */
    private int ReadTableEntrySelfInfo(RandomAccessFile inStreamIn,String strTableTag)  throws IOException
   {
          int TableCount=0;
          int tableIndex;
          int nTableEntrySelfOffsetFromFileHead =0;
          byte[] ByteTemp = new byte[4];
          String  strTemp;
          Seek(inStreamIn,4,SEEK_SET);
          TableCount = Get16U(inStreamIn);
          Seek(inStreamIn,12,SEEK_SET);
          for(tableIndex = 0;tableIndex<TableCount;tableIndex++)
          {
                 ReadBytes(inStreamIn,ByteTemp);
		         strTemp= new String(ByteTemp);
		         if(strTemp.compareTo(strTableTag)==0)
		         {
		        	// The tag has just been read, so the record starts 4 bytes before the current
		        	// position.
		        	nTableEntrySelfOffsetFromFileHead = Seek(inStreamIn,0,SEEK_CUR)-4;
		            break;
		         }
		         else
		         { 
		            // Skips the checksum, offset and length to reach the next tag.
		            Seek(inStreamIn,12,SEEK_CUR);
		         }
          }
         return nTableEntrySelfOffsetFromFileHead;
    }
    /**
     * Same directory walk, but copies the matching record's offset and length into the given
     * object; returns 0 when found, -1 otherwise.
     */
    private int ReadTableEntryInfo(RandomAccessFile inStreamIn,TableEntryInfo TableEntryInfoOut) throws IOException
	{
		  byte bFlag=0;
		  int TableCount=0;
		  int tableIndex;
  	      byte[] ByteTemp = new byte[4];
	      String  strTemp;
		  Seek(inStreamIn,4,SEEK_SET);
		  TableCount = Get16U(inStreamIn);
          Seek(inStreamIn,12,SEEK_SET);
          for(tableIndex=0;tableIndex<TableCount;tableIndex++)
          {
   	        ReadBytes(inStreamIn,ByteTemp);
		    strTemp= new String(ByteTemp);
		    if(strTemp.compareTo(TableEntryInfoOut.tag)==0)
		    {
                 // Skips the 4-byte checksum before the offset and length.
                 Seek(inStreamIn,4,SEEK_CUR);
		         TableEntryInfoOut.offset=Get32U(inStreamIn);
		         TableEntryInfoOut.length=Get32U(inStreamIn);
                  bFlag = 1;
	              break;
		      }
		      else
		      { 
		        Seek(inStreamIn,12,SEEK_CUR);
		      }
		  }
          return bFlag==0?-1:0;
	}
	/**
	 * Finds the encoding record with the given platform and encoding IDs. If its subtable is
	 * format 4, loads segCount and the endCode, startCode and idDelta arrays into the given
	 * object, plus idRangeOffset and glyphIdArray combined. Returns -1 when no record matches or
	 * the lengths do not fit. Returns 0 otherwise, including for other formats, which leave the
	 * object unfilled.
	 */
	private int ReadCmapSubTableContent(RandomAccessFile inStreamIn,int ulCmapTable_OffsetFromFileHead,short usPlatformID,short usPlatform_Specific_Encoding_ID,CmapSubTableFormat4 CmapSubTablefm4) throws IOException
	  {
		  byte bFind = 0;
		  byte[] DataBufTemp;
		  int index;
		  int ulOffsetInBytesFromCmap = 0;
		  int usSubTableContentLen;
		  int usSubTableCount;
		  short usSubTableContentFormat;
		  int usPlatformID_Temp;
		  int usPlatform_Specific_Encoding_ID_Temp;
		  short usSegCount;
          Seek(inStreamIn,ulCmapTable_OffsetFromFileHead+2,SEEK_SET);
          usSubTableCount = Get16U(inStreamIn);
          for(index=0;index<usSubTableCount;index++)
          {
  	   	      usPlatformID_Temp = Get16U(inStreamIn);
   	       	  usPlatform_Specific_Encoding_ID_Temp = Get16U(inStreamIn);
 		      // A later record with the same IDs replaces the stored offset.
 		      if(usPlatformID==usPlatformID_Temp&&usPlatform_Specific_Encoding_ID==usPlatform_Specific_Encoding_ID_Temp)
 		      {
 		    	 bFind = 1;
 		    	 ulOffsetInBytesFromCmap=Get32U(inStreamIn); 
 		      }
 		      else
 		      {
 		    	 Get32U(inStreamIn);
			  }   
		  }
	      if(bFind==0)
	      {
	    	return -1;
	      }
	      // The encoding record's offset is relative to the start of cmap.
	      Seek(inStreamIn,ulCmapTable_OffsetFromFileHead+ulOffsetInBytesFromCmap,SEEK_SET);
		  usSubTableContentFormat = (short)Get16U(inStreamIn);
		  if(usSubTableContentFormat==4)
		  {
		    usSubTableContentLen=0xFFFF&Get16U(inStreamIn);
			// Skips language; segCountX2 is halved into the segment count.
			Seek(inStreamIn,2,SEEK_CUR);
			usSegCount = (short)(Get16U(inStreamIn)/2);
			// Skips searchRange, entrySelector and rangeShift.
			Seek(inStreamIn,6,SEEK_CUR);
			int[] usEndCount=new int[usSegCount];
			int[] usStartCount=new int[usSegCount];
			int[] usidDelta=new int[usSegCount];
			DataBufTemp = new byte[usSegCount*2];
			ReadBytes(inStreamIn,DataBufTemp);
		    for(index=0;index<usSegCount;index++)
		    {
			   usEndCount[index] = BytesToShort(DataBufTemp,index*2);
		    }
			// Skips the reserved pad between endCode and startCode.
			Seek(inStreamIn,2,SEEK_CUR);
			ReadBytes(inStreamIn,DataBufTemp);
			for(index=0;index<usSegCount;index++)
		    {
			   usStartCount[index] = BytesToShort(DataBufTemp,index*2);
		    }
			ReadBytes(inStreamIn,DataBufTemp);
			for(index=0;index<usSegCount;index++)
		    {
			   usidDelta[index] = BytesToShort(DataBufTemp,index*2);
		    }
			// Whatever follows the 16 fixed bytes (the 14-byte header plus the pad) and the four
			// segCount arrays is glyphIdArray; length 64 with 4 segments gives (64 - 48) / 2 = 8
			// entries.
			int usGlyphIdArrayLen = (usSubTableContentLen-(usSegCount*4*2+16))>>1;
			if(usGlyphIdArrayLen<0)
			{
				return -1;
			}
            // The two are kept in one array because idRangeOffset values are byte distances from
            // their own slot into the glyphIdArray that follows.
            int[] usidRangeOffsetAndglyphIdArray = new int[usSegCount+usGlyphIdArrayLen];
			DataBufTemp = new byte[(usSegCount+usGlyphIdArrayLen)*2];
			ReadBytes(inStreamIn,DataBufTemp);
			for(index=0;index<usSegCount;index++)
		    {
		       usidRangeOffsetAndglyphIdArray[index] = BytesToShort(DataBufTemp,index*2);
		    }
			for(;index<(usSegCount+usGlyphIdArrayLen);index++)
		    {
		       usidRangeOffsetAndglyphIdArray[index] = BytesToShort(DataBufTemp,index*2);
		    }
            CmapSubTablefm4.usSegCount = usSegCount;
            CmapSubTablefm4.usEndCount = usEndCount;
            CmapSubTablefm4.usStartCount = usStartCount;
            CmapSubTablefm4.usidDelta = usidDelta;
            CmapSubTablefm4.usidRangeOffsetAndglyphIdArray = usidRangeOffsetAndglyphIdArray;  
		  }
		  return 0;
	} 
  /**
   * Scans the cached segments for the first whose startCode to endCode range holds the char,
   * returning 0 when none does. With idRangeOffset 0, the glyph is the char plus idDelta, mod
   * 65536. Otherwise the glyph is read from glyphIdArray and, when nonzero, offset by idDelta the
   * same way. Returns -1 for a null stream or an index outside the array.
   */
  private int GetGlyphIndexByCharCode(RandomAccessFile inStreamIn,char wChar)
  {
	  if(inStreamIn==null)
      {
  		return -1;
      }
	  byte bFind=0;
	  int segment;
	  for(segment=0;segment<g_SubTableFormat4Instance.usSegCount;segment++)
	  {
 		 if((wChar&0xFFFF)<=(g_SubTableFormat4Instance.usEndCount[segment]&0xFFFF)&&
		   (wChar&0xFFFF)>=(g_SubTableFormat4Instance.usStartCount[segment]&0xFFFF))
		 {
			bFind = 1;
            break;
		 }
	  }
	  if(bFind==0)
	  {
		return 0;
	  }
      int usGlyphIndex=0;
      if(g_SubTableFormat4Instance.usidRangeOffsetAndglyphIdArray[segment]==0)
      {
  	    usGlyphIndex=(g_SubTableFormat4Instance.usidDelta[segment]+wChar)&0xFFFF;
      }
      else
      {
		  int iusidRangeOffsetAndglyphIdArray;
		  int iChar;
		  int iusStartCount;
		  int iTemp;
		  iusidRangeOffsetAndglyphIdArray = g_SubTableFormat4Instance.usidRangeOffsetAndglyphIdArray[segment];
		  iusidRangeOffsetAndglyphIdArray = iusidRangeOffsetAndglyphIdArray&0xFFFF;
		  iChar = wChar&0xFFFF;
		  iusStartCount = g_SubTableFormat4Instance.usStartCount[segment]&0xFFFF;
		  iTemp = iChar - iusStartCount;
		  // Example: segment 1 with idRangeOffset 6 and the char 2 past startCode gives 6/2 + 2 +
		  // 1 = 6, which in a two-segment table is glyphIdArray entry 4 after the 2 idRangeOffset
		  // slots.
		  int iArrayIndex = iusidRangeOffsetAndglyphIdArray/2+iTemp+segment;
		  if(iArrayIndex<0||iArrayIndex>=g_SubTableFormat4Instance.usidRangeOffsetAndglyphIdArray.length)
		  {
			return -1;
		  }
		  usGlyphIndex=g_SubTableFormat4Instance.usidRangeOffsetAndglyphIdArray[iArrayIndex];
		  if(usGlyphIndex!=0)
		  {
		    usGlyphIndex=(usGlyphIndex+g_SubTableFormat4Instance.usidDelta[segment])&0xFFFF;
		  }
	  }
	  return usGlyphIndex;
  }
  /**
   * Reads loca entries glyphIndex and glyphIndex+1, then stores the glyf offset plus the first as
   * the glyph's file position and their difference as its length. The long format reads 32-bit
   * entries at index*4. The short format reads 16-bit entries at index*2 and doubles them, so 50
   * and 70 give bytes 100 to 140, length 40. With no loca table the length is 0.
   */
  private int GetGlyphDataInfoByGlyphIndex(RandomAccessFile inStreamIn,int usGlyphIndex,SingleGlyfDataInfo SingleGlyfDataInfoOut) throws IOException
  {
	  int result = 0;
	  int ulOffsetCur=0;
	  int ulOffsetNext=0;
	  int ulGlyphDataLen;
	  if(inStreamIn==null)
      {
  		result = (byte)-1;
    	return result;
      }
	  if(g_TableEntryInfoLoca.offset!=0)
	  {
	     if(g_indexToLocFormat==1)
		 {
		   Seek(inStreamIn,g_TableEntryInfoLoca.offset+((0xFFFF&usGlyphIndex)*4),SEEK_SET); 
		   ulOffsetCur=Get32U(inStreamIn);
	       ulOffsetNext=Get32U(inStreamIn);
		 }
		 else
		 {
			Seek(inStreamIn,g_TableEntryInfoLoca.offset+((0xFFFF&usGlyphIndex)*2),SEEK_SET);   
		    ulOffsetCur=Get16U(inStreamIn)*2;
	        ulOffsetNext=Get16U(inStreamIn)*2;
		 }
	  } 
	  ulGlyphDataLen = (g_TableEntryInfoLoca.offset==0)?0:(ulOffsetNext-ulOffsetCur);
      // With no loca table this is the glyf table start.
      SingleGlyfDataInfoOut.OffsetFromFileHead = g_TableEntryInfoGlyf.offset+ulOffsetCur;
      SingleGlyfDataInfoOut.length = ulGlyphDataLen;
      return result;
  }
  private void Put32U(RandomAccessFile inStreamIn,int nTemp) throws IOException
	{
		inStreamIn.writeInt(nTemp&0xFFFFFFFF);
		nFilePosRead = nFilePosRead+4;
	}
  /**
   * Writes the whole buffer and advances the tracked position by its length.
   */
  private void WriteBytes(RandomAccessFile inoutStreamIn,byte[] ByteTemp)  throws IOException
	{
 	    inoutStreamIn.write(ByteTemp);
 	    nFilePosRead = nFilePosRead+ByteTemp.length;
	}
  /**
   * After a glyph of ulSingleGlyphLen bytes is inserted, adds that length to every loca entry
   * after the glyph's own, so later glyphs point at their moved data. The glyph's start entry
   * stays, and its end entry grows by the new length. The short format stores half offsets, so it
   * adds half the length: 40 bytes turn entry 50 into 70.
   */
  private int UpdateLocaTableContent(RandomAccessFile inStreamIn,int usGlyphIndex,int ulSingleGlyphLen) throws IOException
  {
	  int result = 0;
	  int ulGlyphIndex = (usGlyphIndex&0xFFFF);
	  if(inStreamIn==null)
      {
    	result = (byte)-1;
    	return result;
      }
	  if(g_indexToLocFormat==1)
	  {
  	    Seek(inStreamIn,g_TableEntryInfoLoca.offset+(ulGlyphIndex+1)*4,SEEK_SET);
	    // Counts the bytes from entry index+1 to the end of loca: a length of 400 holds 100 long
	    // entries, so index 9 reads 90 entries, 360 bytes.
	    int ulDataLen = (g_TableEntryInfoLoca.length/4-(usGlyphIndex+1))*4;
	    byte[] databuf=new byte[ulDataLen];
	    ReadBytes(inStreamIn,databuf);
	    for(int index=0;index<ulDataLen;index+=4)
	    {
          int ulTemp = BytesTo32U(databuf,index);
          ulTemp = ulTemp+ulSingleGlyphLen; 
          databuf[index] = (byte)((ulTemp&0xFF000000)>>24);
          databuf[index+1] = (byte)((ulTemp&0x00FF0000)>>16);
          databuf[index+2] = (byte)((ulTemp&0x0000FF00)>>8);
          databuf[index+3] = (byte)(ulTemp&0x000000FF);
	    }
		// Seeks back to the same place, since the read moved the stream past the entries.
		Seek(inStreamIn,g_TableEntryInfoLoca.offset+(ulGlyphIndex+1)*4,SEEK_SET);
	    WriteBytes(inStreamIn,databuf); 
	  }
	  else
	  {
		Seek(inStreamIn,g_TableEntryInfoLoca.offset+(ulGlyphIndex+1)*2,SEEK_SET);
	    int ulDataLen = (g_TableEntryInfoLoca.length/2-(usGlyphIndex+1))*2;
		byte[] databuf=new byte[ulDataLen];
		ReadBytes(inStreamIn,databuf);
		for(int index=0;index<ulDataLen;index+=2)
		{
		  int ulTemp = BytesToShort(databuf,index);
		  ulTemp = ulTemp+ulSingleGlyphLen/2;
		  databuf[index] = (byte)((ulTemp&0xFF00)>>8);
		  databuf[index+1] = (byte)(ulTemp&0x00FF);
		}
		Seek(inStreamIn,g_TableEntryInfoLoca.offset+(ulGlyphIndex+1)*2,SEEK_SET);
	    WriteBytes(inStreamIn,databuf);
	  }
      result = 0;
      return result;
  }
  /**
   * Rewrites the offset and length fields 8 bytes into the cached glyf or loca directory record,
   * leaving tag and checksum unchanged; other tags are ignored. Returns 0 for any non-null stream.
   */
  private int UpdateTableEntryInfo(RandomAccessFile inStreamIn,TableEntryInfo TableEntryInfoIn) throws IOException
  {
	  int result = 0;
	  if(inStreamIn==null)
      {
    	result = (byte)-1;
      	return result;
      }
      if(TableEntryInfoIn.tag.compareTo("glyf")==0)
      {
        Seek(inStreamIn,g_ulGlyfTableEntrySelfOffsetFromFileHead+8,SEEK_SET);
		Put32U(inStreamIn,TableEntryInfoIn.offset);
        Put32U(inStreamIn,TableEntryInfoIn.length); 
      }
      else if(TableEntryInfoIn.tag.compareTo("loca")==0)
      {
		Seek(inStreamIn,g_ulLocaTableEntrySelfOffsetFromFileHead+8,SEEK_SET);
		Put32U(inStreamIn,TableEntryInfoIn.offset);
        Put32U(inStreamIn,TableEntryInfoIn.length);
      }
      result = 0;
      return result;
  }
  /**
   * Inserts one glyph's bytes at the file position loca gives for its index. The glyf bytes from
   * there to the table end are read, the new bytes written, and those bytes written after them.
   * Returns -2 when the index lacks a following loca entry or the region is inconsistent, and -3
   * or -4 when the directory or loca update fails.
   */
  private int AddGlyphDataToFontFileByGlyphIndex(RandomAccessFile inoutStreamIn,int usGlyphIndex,byte[] GlyphBufArray) throws IOException
  {
	    int result = 0;
          SingleGlyfDataInfo SingleGlyfDataInfoLocal = new SingleGlyfDataInfo();
          if(inoutStreamIn==null)
          {
          	result = (byte)-1;
          	return result;
          }
          // Example: a short-format loca of 200 bytes has 100 entries, so indices 0 to 98 are
          // accepted, since each glyph needs the next entry as its end.
          int ulLocaEntryCount = (g_indexToLocFormat==1)?(g_TableEntryInfoLoca.length/4):(g_TableEntryInfoLoca.length/2);
          if(usGlyphIndex<0||(usGlyphIndex&0xFFFF)+1>=ulLocaEntryCount)
          {
        	result = (byte)-2;
        	return result;
          }
          if(GetGlyphDataInfoByGlyphIndex(inoutStreamIn,usGlyphIndex,SingleGlyfDataInfoLocal)<0)
          {
        	result = (byte)-2;
        	return result;
          }
          // glyph data already present: nothing to add
          if(SingleGlyfDataInfoLocal.length>0)
          {
        	return result;
          }
          // Example: glyf at 1000 with length 500 and a glyph slot at 1100 means 400 bytes move
          // forward by the new glyph's length.
          int ulDataToMovedLen = g_TableEntryInfoGlyf.offset+
                                 g_TableEntryInfoGlyf.length-
                                 SingleGlyfDataInfoLocal.OffsetFromFileHead;
          // More than the whole table would mean the slot lies before glyf starts.
          if(ulDataToMovedLen>g_TableEntryInfoGlyf.length)
          {
        	result = (byte)-2;
        	return result;
          }
          if(ulDataToMovedLen>0)
          { 
             byte[] pDataBuf = new byte[ulDataToMovedLen];
             Seek(inoutStreamIn,SingleGlyfDataInfoLocal.OffsetFromFileHead,SEEK_SET);
             ReadBytes(inoutStreamIn,pDataBuf);
             Seek(inoutStreamIn,SingleGlyfDataInfoLocal.OffsetFromFileHead,SEEK_SET);
             WriteBytes(inoutStreamIn,GlyphBufArray);
			 WriteBytes(inoutStreamIn,pDataBuf);
          }
          else
          { 
              // A slot at or past the end of glyf has nothing to move, so the bytes go at the end
              // of the file.
              Seek(inoutStreamIn,0,SEEK_END);
              WriteBytes(inoutStreamIn,GlyphBufArray);
	      }	
          // The recorded length grows before it is written back and before loca is shifted.
          g_TableEntryInfoGlyf.length = g_TableEntryInfoGlyf.length+GlyphBufArray.length; 
          if(UpdateTableEntryInfo(inoutStreamIn,g_TableEntryInfoGlyf)<0)
          { 
        	result = (byte)-3; 
        	return result;
          }
          if(UpdateLocaTableContent(inoutStreamIn,usGlyphIndex,GlyphBufArray.length)<0)
          {
        	result = (byte)-4;
          	return result;
          } 
          return result;
  }
  /**
   * Finds head and reads the 16-bit value 4 bytes before its end, which in the standard 54-byte
   * head layout is indexToLocFormat; returns -1 when there is no head table.
   */
  int getindexToLocFormatInHead(RandomAccessFile inStreamIn) throws IOException
{
	int indexToLocFormat;
	TableEntryInfo TableEntryInfoHead= new TableEntryInfo();
	TableEntryInfoHead.tag="head";
	  if (ReadTableEntryInfo(inStreamIn,TableEntryInfoHead)<0)
	  {
	  return -1;		 
	  }
	  Seek(inStreamIn,TableEntryInfoHead.offset+TableEntryInfoHead.length-4,SEEK_SET);
	  indexToLocFormat = Get16U(inStreamIn);
	  return indexToLocFormat;
}
  
}
