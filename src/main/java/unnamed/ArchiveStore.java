/*
 * Stores and fetches variable-length entries in two BufferedFile objects: a fixed-width index
 * gives each entry's length and first sector, and the entry's bytes sit in a linked chain of
 * sectors in the data file. Reads look up the index record, then follow next-sector pointers,
 * checking each sector's entry id, part number and archive id before copying its payload. Public
 * writes check the length, first try to overwrite the entry's existing chain and, if that attempt
 * returns false, write a new chain at the end of the data file. Every file access locks on the
 * data file and reuses one static scratch buffer.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.rs.api.RSArchiveDisk;

/**
 * Sector-chained archive storage: the index file holds a 6-byte entry per file (length and first sector),
 * the data file holds 520-byte sectors, each with an 8-byte header (10 bytes for entry ids above 65535)
 * naming the entry, the part number, the next sector and the archive id.
 */
public final class ArchiveStore implements RSArchiveDisk {
   /**
    * Data file made of 520-byte sectors. It is also the monitor that every method touching either
    * file synchronizes on, so reads and writes through one instance never interleave.
    */
   BufferedFile dataStore = null;
   /**
    * Index file: the record for entry n is bytes 6n to 6n+5, so entry n exists only when this file
    * is at least 6n+6 bytes long (entry 10 needs 66 bytes).
    */
   BufferedFile indexStore = null;
   /**
    * Static, so one buffer serves every instance. It is sized to one whole sector and holds, in
    * turn, a 6-byte index record, a sector header, or a header plus payload, so its contents are
    * only good until the next file call.
    */
   static byte[] blockBuffer = new byte[520];
   /**
    * Kept in scaled form: each check multiplies it by a fixed factor to get the largest entry
    * length that reads and writes accept.
    */
   int maxBlocks = -1861168024;
   /**
    * Kept in scaled form; multiplied by a fixed factor it gives the id written into and compared
    * against the last header byte of each sector. Only the low 8 bits are stored there, so a read
    * matches only when that value lies in 0..255.
    */
   int archiveId;

   /**
    * Returns a new array with entryId's bytes, or null when the index record is missing, the
    * length or first sector is out of range, a sector header names a different entry, part or
    * archive, a pointer leaves the data file, the chain ends early, or an IOException occurs.
    */
   public byte[] readEntry(int entryId) {
      synchronized(this.dataStore) {
         try {
            // A too-short index file means this entry's record was never written, so there is
            // nothing to read.
            if (this.indexStore.length((byte) -74) < 6 * entryId + 6) {
               return null;
            } else {
               this.indexStore.seekChecked(6 * entryId);
               this.indexStore.readChecked(blockBuffer, 0, 6, 259660321);
               // Index record: bytes 0-2 are the big-endian length and bytes 3-5 the big-endian
               // first sector. For bytes 00 04 00 00 00 02 the length is 1024 and the first sector
               // is 2, which starts at byte 1040.
               int length = (blockBuffer[2] & 255) + (((blockBuffer[0] & 255) << 16) + ((blockBuffer[1] & 255) << 8));
               int sector = ((blockBuffer[4] & 255) << 8) + ((blockBuffer[3] & 255) << 16) + (blockBuffer[5] & 255);
               // The length is checked against the scaled limit before the result array is
               // allocated, so a corrupt record cannot request an oversized buffer.
               if (length >= 0 && length <= this.maxBlocks * -570825231) {
                  // Sector 0 is never a valid start because writers begin at 1 or later. The bound
                  // is floor(data length / 520), so a last sector written only partly still
                  // counts: a 1148-byte file allows sectors up to 2, and sector 2 starts at 1040.
                  if (sector > 0 && (long)sector <= this.dataStore.length((byte) -113) / 520L) {
                     byte[] data = new byte[length];
                     int read = 0;
                     int part = 0;

                     byte headerSize;
                     while (read < length) {
                        // A zero pointer ends a chain; meeting it while bytes are still owed means
                        // the chain is shorter than the index length, so the read fails.
                        if (0 == sector) {
                           return null;
                        }

                        // Sector s begins at byte 520 * s; multiplying by a long keeps large
                        // sector numbers from overflowing int.
                        this.dataStore.seekChecked(sector * 520L);
                        int chunk = length - read;
                        int nextSector;
                        int curEntryId;
                        int curPart;
                        int curArchiveId;
                        // Ids above 65535 do not fit a 2-byte id, so they use the 10-byte header
                        // and leave 520 - 10 = 510 payload bytes; smaller ids use the 8-byte
                        // header and 512 payload bytes.
                        if (entryId > '\uffff') {
                           if (chunk > 510) {
                              chunk = 510;
                           }

                           headerSize = 10;
                           // Header and payload are read in one call, and only the bytes still
                           // owed, so a short final sector is not read past its data. A 1100-byte
                           // entry with a small id is read as parts of 512, 512 and 76 bytes.
                           this.dataStore.readChecked(blockBuffer, 0, headerSize + chunk, 259660321);
                           // Large header: bytes 0-3 entry id, 4-5 part number, 6-8 next sector, 9
                           // archive id, all big-endian.
                           curEntryId = (blockBuffer[3] & 255) + ((blockBuffer[2] & 255) << 8) + (((blockBuffer[0] & 255) << 24) + ((blockBuffer[1] & 255) << 16));
                           curPart = ((blockBuffer[4] & 255) << 8) + (blockBuffer[5] & 255);
                           nextSector = (blockBuffer[8] & 255) + (((blockBuffer[7] & 255) << 8) + ((blockBuffer[6] & 255) << 16));
                           curArchiveId = blockBuffer[9] & 255;
                        } else {
                           if (chunk > 512) {
                              chunk = 512;
                           }

                           headerSize = 8;
                           this.dataStore.readChecked(blockBuffer, 0, headerSize + chunk, 259660321);
                           // Small header: bytes 0-1 entry id, 2-3 part number, 4-6 next sector, 7
                           // archive id.
                           curEntryId = (blockBuffer[1] & 255) + ((blockBuffer[0] & 255) << 8);
                           curPart = ((blockBuffer[2] & 255) << 8) + (blockBuffer[3] & 255);
                           nextSector = (blockBuffer[6] & 255) + (((blockBuffer[4] & 255) << 16) + ((blockBuffer[5] & 255) << 8));
                           curArchiveId = blockBuffer[7] & 255;
                        }

                        // Each sector must name this entry, the next part in sequence (0, 1, 2,
                        // ...) and this archive. Any mismatch means the chain was reused or leads
                        // into other data, and the read fails instead of mixing bytes from two
                        // entries.
                        if (curEntryId != entryId || curPart != part || curArchiveId != -1490095751 * this.archiveId) {
                           return null;
                        }

                        // The pointer is checked against the same floor bound before it is
                        // followed on the next pass. A zero pointer passes here and only causes a
                        // failure at the loop top if more bytes are still needed.
                        if (nextSector < 0 || (long)nextSector > this.dataStore.length((byte) -50) / 520L) {
                           return null;
                        }

                        // Copies just the payload, skipping the header, into the result at the
                        // running offset.
                        int k = headerSize + chunk;

                        for (int j = headerSize; j < k; ++j) {
                           data[read++] = blockBuffer[j];
                        }

                        // Part numbers rise by one per sector, and the next pass must see exactly
                        // that value in its header.
                        sector = nextSector;
                        ++part;
                     }

                     return data;
                  } else {
                     return null;
                  }
               } else {
                  return null;
               }
            }
         } catch (IOException e) {
            return null;
         }
      }
   }

   /**
    * Same index lookup and chain walk as readEntry, but guard is tested at many steps: whenever
    * guard is at or below 522967366 an IllegalStateException is thrown, which the outer handler
    * passes through ExceptionWrapper.wrap. With a larger guard, the result and every null case
    * match readEntry.
    */
   public byte[] read(int entryId, int guard) {
      try {
         synchronized(this.dataStore) {
            try {
               if (this.indexStore.length((byte) -97) < 6 * entryId + 6) {
                  if (guard <= 522967366) {
                     throw new IllegalStateException();
                  } else {
                     return null;
                  }
               } else {
                  this.indexStore.seekChecked(6 * entryId);
                  this.indexStore.readChecked(blockBuffer, 0, 6, 259660321);
                  int length = (blockBuffer[2] & 255) + (((blockBuffer[0] & 255) << 16) + ((blockBuffer[1] & 255) << 8));
                  int sector = ((blockBuffer[4] & 255) << 8) + ((blockBuffer[3] & 255) << 16) + (blockBuffer[5] & 255);
                  // Three big-endian bytes cannot give a negative length, so the null branch for a
                  // negative length is reached only if the decoding changes.
                  if (length >= 0) {
                     if (guard <= 522967366) {
                        throw new IllegalStateException();
                     } else if (length > this.maxBlocks * -570825231) {
                        return null;
                     } else if (sector > 0) {
                        if (guard <= 522967366) {
                           throw new IllegalStateException();
                        } else if ((long)sector > this.dataStore.length((byte) -125) / 520L) {
                           if (guard <= 522967366) {
                              throw new IllegalStateException();
                           } else {
                              return null;
                           }
                        } else {
                           byte[] data = new byte[length];
                           int read = 0;
                           int part = 0;

                           byte headerSize;
                           // The loop continues until every owed byte is copied; the pointer and
                           // header checks below match readEntry's order, with guard tests between
                           // them.
                           while (read < length) {
                              if (0 == sector) {
                                 if (guard <= 522967366) {
                                    throw new IllegalStateException();
                                 }

                                 return null;
                              }

                              this.dataStore.seekChecked(sector * 520L);
                              int chunk = length - read;
                              int curEntryId;
                              int curPart;
                              int nextSector;
                              int curArchiveId;
                              if (entryId > '\uffff') {
                                 if (guard <= 522967366) {
                                    throw new IllegalStateException();
                                 }

                                 if (chunk > 510) {
                                    if (guard <= 522967366) {
                                       throw new IllegalStateException();
                                    }

                                    chunk = 510;
                                 }

                                 headerSize = 10;
                                 this.dataStore.readChecked(blockBuffer, 0, chunk + headerSize, 259660321);
                                 curEntryId = (blockBuffer[3] & 255) + ((blockBuffer[2] & 255) << 8) + (((blockBuffer[0] & 255) << 24) + ((blockBuffer[1] & 255) << 16));
                                 curPart = ((blockBuffer[4] & 255) << 8) + (blockBuffer[5] & 255);
                                 nextSector = (blockBuffer[8] & 255) + (((blockBuffer[7] & 255) << 8) + ((blockBuffer[6] & 255) << 16));
                                 curArchiveId = blockBuffer[9] & 255;
                              } else {
                                 if (chunk > 512) {
                                    chunk = 512;
                                 }

                                 headerSize = 8;
                                 this.dataStore.readChecked(blockBuffer, 0, chunk + headerSize, 259660321);
                                 curEntryId = (blockBuffer[1] & 255) + ((blockBuffer[0] & 255) << 8);
                                 curPart = ((blockBuffer[2] & 255) << 8) + (blockBuffer[3] & 255);
                                 nextSector = (blockBuffer[6] & 255) + (((blockBuffer[4] & 255) << 16) + ((blockBuffer[5] & 255) << 8));
                                 curArchiveId = blockBuffer[7] & 255;
                              }

                              // The entry id, part and archive checks are made separately here,
                              // but together they reject the same sectors as readEntry's single
                              // combined test.
                              if (curEntryId != entryId) {
                                 return null;
                              }

                              if (guard <= 522967366) {
                                 throw new IllegalStateException();
                              }

                              if (curPart != part) {
                                 return null;
                              }

                              if (guard <= 522967366) {
                                 throw new IllegalStateException();
                              }

                              if (curArchiveId != -1490095751 * this.archiveId) {
                                 return null;
                              }

                              if (nextSector < 0) {
                                 return null;
                              }

                              if (guard <= 522967366) {
                                 throw new IllegalStateException();
                              }

                              if ((long)nextSector > this.dataStore.length((byte) -7) / 520L) {
                                 if (guard <= 522967366) {
                                    throw new IllegalStateException();
                                 }

                                 return null;
                              }

                              int end = chunk + headerSize;

                              for (int j = headerSize; j < end; ++j) {
                                 if (guard <= 522967366) {
                                    throw new IllegalStateException();
                                 }

                                 data[read++] = blockBuffer[j];
                              }

                              sector = nextSector;
                              ++part;
                           }

                           return data;
                        }
                     } else {
                        return null;
                     }
                  } else {
                     return null;
                  }
               }
            } catch (IOException e) {
               return null;
            }
         }
      } catch (RuntimeException e) {
         // Any runtime failure, including the guard's IllegalStateException, is rethrown through
         // ExceptionWrapper.wrap with a label string; IOExceptions were already turned into null
         // inside.
         throw ExceptionWrapper.wrap(e, "oi.h(" + ')');
      }
   }

   /**
    * Takes the archive id, the data and index files, and the size limit, and stores the id and the
    * limit in scaled form; neither file is touched here.
    */
   public ArchiveStore(int archiveId, BufferedFile dataStore, BufferedFile indexStore, int maxSize) {
      this.archiveId = archiveId * 617982153;
      this.dataStore = dataStore;
      this.indexStore = indexStore;
      this.maxBlocks = -2012452079 * maxSize;
   }

   /**
    * Writes length bytes of data as entryId. With allowCompact true it overwrites the entry's
    * existing chain, following its old pointers, and returns false when the index record is
    * missing or the old chain fails a check; with false it starts a new chain at the end of the
    * data file. Guard throws IllegalStateException at or below 844302645; every caller shown
    * passes a larger value.
    */
   boolean writeEntry(int entryId, byte[] data, int length, boolean allowCompact, int guard) {
      try {
         synchronized(this.dataStore) {
            try {
               int sector;
               if (allowCompact) {
                  if (guard <= 844302645) {
                     throw new IllegalStateException();
                  }

                  // With no index record there is no old chain to reuse; false lets the caller
                  // retry in append mode.
                  if (this.indexStore.length((byte) -62) < (long)(6 + 6 * entryId)) {
                     if (guard <= 844302645) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }

                  this.indexStore.seekChecked(entryId * 6);
                  this.indexStore.readChecked(blockBuffer, 0, 6, 259660321);
                  // Only the sector field of the old record is decoded, because the new length
                  // will replace the old one.
                  sector = (blockBuffer[5] & 255) + ((blockBuffer[4] & 255) << 8) + ((blockBuffer[3] & 255) << 16);
                  // A start sector of 0 means no usable chain, so reuse is refused.
                  if (sector <= 0) {
                     return false;
                  }

                  if (guard <= 844302645) {
                     throw new IllegalStateException();
                  }

                  if ((long)sector > this.dataStore.length((byte) -96) / 520L) {
                     if (guard <= 844302645) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }
               } else {
                  // The first free sector is the first whole slot past the end of the file:
                  // (length + 519) / 520 rounds up. A 1040-byte file gives sector 2, while a
                  // 1041-byte file gives 3 and leaves the rest of sector 2 unused.
                  sector = (int)((519L + this.dataStore.length((byte) -82)) / 520L);
                  // An empty data file gives 0, but chains never start at sector 0, so the new
                  // chain starts at 1.
                  if (sector == 0) {
                     if (guard <= 844302645) {
                        throw new IllegalStateException();
                     }

                     sector = 1;
                  }
               }

               // The index record is written before any sector, as 24-bit big-endian length and
               // start sector. Only the low 24 bits of each fit, so lengths and sectors must stay
               // at or below 16,777,215.
               blockBuffer[0] = (byte)(length >> 16);
               blockBuffer[1] = (byte)(length >> 8);
               blockBuffer[2] = (byte)length;
               blockBuffer[3] = (byte)(sector >> 16);
               blockBuffer[4] = (byte)(sector >> 8);
               blockBuffer[5] = (byte)sector;
               this.indexStore.seekChecked(6 * entryId);
               this.indexStore.writeGuarded(blockBuffer, 0, 6, -1899323399);
               int written = 0;
               int part = 0;

               while (written < length) {
                  if (guard <= 844302645) {
                     throw new IllegalStateException();
                  }

                  // Stays 0 unless the old chain supplies a successor; 0 after this block means a
                  // new sector must be allocated.
                  int nextSector = 0;
                  int remaining;
                  int curEntryId;
                  int curPart;
                  int nextPart;
                  int curArchiveId;
                  if (allowCompact) {
                     // In reuse mode, only the old header is read, to learn where the old chain
                     // continues, because its payload is about to be overwritten.
                     this.dataStore.seekChecked(sector * 520L);
                     if (entryId > '\uffff') {
                        if (guard <= 844302645) {
                           throw new IllegalStateException();
                        }

                        try {
                           this.dataStore.readChecked(blockBuffer, 0, 10, 259660321);
                        } catch (EOFException e) {
                           return true;
                        }

                        curEntryId = ((blockBuffer[2] & 255) << 8) + (((blockBuffer[0] & 255) << 24) + ((blockBuffer[1] & 255) << 16)) + (blockBuffer[3] & 255);
                        curPart = ((blockBuffer[4] & 255) << 8) + (blockBuffer[5] & 255);
                        nextPart = (blockBuffer[8] & 255) + (((blockBuffer[6] & 255) << 16) + ((blockBuffer[7] & 255) << 8));
                        curArchiveId = blockBuffer[9] & 255;
                     } else {
                        try {
                           this.dataStore.readChecked(blockBuffer, 0, 8, 259660321);
                        } catch (EOFException e) {
                           return true;
                        }

                        curEntryId = (blockBuffer[1] & 255) + ((blockBuffer[0] & 255) << 8);
                        curPart = ((blockBuffer[2] & 255) << 8) + (blockBuffer[3] & 255);
                        nextPart = (blockBuffer[6] & 255) + (((blockBuffer[4] & 255) << 16) + ((blockBuffer[5] & 255) << 8));
                        curArchiveId = blockBuffer[7] & 255;
                     }

                     // The old sector must still belong to this entry, part and archive; otherwise
                     // false sends the caller to append mode, which rewrites the index to point at
                     // a new chain.
                     if (entryId != curEntryId) {
                        return false;
                     }

                     if (guard <= 844302645) {
                        throw new IllegalStateException();
                     }

                     if (part != curPart) {
                        return false;
                     }

                     if (-1490095751 * this.archiveId != curArchiveId) {
                        if (guard <= 844302645) {
                           throw new IllegalStateException();
                        }

                        return false;
                     }

                     // The old pointer gets the same range check that readers use before it
                     // becomes the next write target.
                     if (nextPart < 0) {
                        return false;
                     }

                     if (guard <= 844302645) {
                        throw new IllegalStateException();
                     }

                     if ((long)nextPart > this.dataStore.length((byte) -75) / 520L) {
                        return false;
                     }

                     // The old chain's next sector becomes the slot for the next part, so an entry
                     // rewritten at the same or a smaller size stays in its old sectors.
                     nextSector = nextPart;
                  }

                  // There is no sector to continue into: either this is append mode, or the old
                  // chain ended while data remains. From here on the method stays in append mode
                  // and allocates at the end of the file.
                  if (nextSector == 0) {
                     if (guard <= 844302645) {
                        throw new IllegalStateException();
                     }

                     allowCompact = false;
                     nextSector = (int)((519L + this.dataStore.length((byte) -54)) / 520L);
                     if (nextSector == 0) {
                        if (guard <= 844302645) {
                           throw new IllegalStateException();
                        }

                        ++nextSector;
                     }

                     // The current sector has not been written yet in this pass, so if it is the
                     // end-of-file slot the formula returns it again. Stepping forward one keeps a
                     // sector from pointing at itself: with a 1040-byte file while writing sector
                     // 2, 1559 / 520 = 2, so the next part goes to 3.
                     if (nextSector == sector) {
                        if (guard <= 844302645) {
                           throw new IllegalStateException();
                        }

                        ++nextSector;
                     }
                  }

                  if (entryId > '\uffff') {
                     if (guard <= 844302645) {
                        throw new IllegalStateException();
                     }

                     // When the rest fits in this sector it is the last part, so its pointer
                     // becomes 0, the end marker that readers stop on. Any later sectors of an
                     // older, longer chain are left in place but are no longer referenced.
                     if (length - written <= 510) {
                        nextSector = 0;
                     }

                     // Large header, written in the same byte order that the read methods decode:
                     // 4-byte id, 2-byte part, 3-byte next sector, then the archive id.
                     blockBuffer[0] = (byte)(entryId >> 24);
                     blockBuffer[1] = (byte)(entryId >> 16);
                     blockBuffer[2] = (byte)(entryId >> 8);
                     blockBuffer[3] = (byte)entryId;
                     blockBuffer[4] = (byte)(part >> 8);
                     blockBuffer[5] = (byte)part;
                     blockBuffer[6] = (byte)(nextSector >> 16);
                     blockBuffer[7] = (byte)(nextSector >> 8);
                     blockBuffer[8] = (byte)nextSector;
                     // Only the low byte of the unscaled archive id is stored.
                     blockBuffer[9] = (byte)(-1490095751 * this.archiveId);
                     // Seeks back to the sector start because reading the old header in reuse mode
                     // moved the file position.
                     this.dataStore.seekChecked(sector * 520L);
                     this.dataStore.writeGuarded(blockBuffer, 0, 10, -2045591796);
                     remaining = length - written;
                     if (remaining > 510) {
                        if (guard <= 844302645) {
                           throw new IllegalStateException();
                        }

                        remaining = 510;
                     }

                     // The payload follows the header directly, so a sector holds at most 10 + 510
                     // = 520 bytes; a short final part leaves the file ending partway through a
                     // sector.
                     this.dataStore.writeGuarded(data, written, remaining, -2100918113);
                     written += remaining;
                  } else {
                     // Small-id path: the last part is one whose remaining bytes fit the 512-byte
                     // payload.
                     if (length - written <= 512) {
                        if (guard <= 844302645) {
                           throw new IllegalStateException();
                        }

                        nextSector = 0;
                     }

                     // Small header: 2-byte id, 2-byte part, 3-byte next sector, archive id.
                     blockBuffer[0] = (byte)(entryId >> 8);
                     blockBuffer[1] = (byte)entryId;
                     blockBuffer[2] = (byte)(part >> 8);
                     blockBuffer[3] = (byte)part;
                     blockBuffer[4] = (byte)(nextSector >> 16);
                     blockBuffer[5] = (byte)(nextSector >> 8);
                     blockBuffer[6] = (byte)nextSector;
                     blockBuffer[7] = (byte)(-1490095751 * this.archiveId);
                     // The seek is needed for the same reason as in the large-id path: the header
                     // read moved the file position.
                     this.dataStore.seekChecked(520L * sector);
                     this.dataStore.writeGuarded(blockBuffer, 0, 8, -652368270);
                     remaining = length - written;
                     if (remaining > 512) {
                        remaining = 512;
                     }

                     // For a 1100-byte entry this writes 512, then 512, then 76 bytes, with
                     // pointers set to the next sector, the next sector, and 0.
                     this.dataStore.writeGuarded(data, written, remaining, -1904713481);
                     written += remaining;
                  }

                  // Moves to the chosen next sector; part numbers must rise by one per sector to
                  // match what readers expect.
                  sector = nextSector;
                  ++part;
               }

               return true;
            } catch (IOException e) {
               // An IOException gives false, and any sectors already written stay written.
               return false;
            }
         }
      } catch (RuntimeException e) {
         // Runtime failures, including the guard's IllegalStateException, leave through
         // ExceptionWrapper.wrap.
         throw ExceptionWrapper.wrap(e, "oi.v(" + ')');
      }
   }

   @Override
   public String toString() {
      try {
         // Returns the unscaled archive id as decimal text.
         return "" + -1490095751 * this.archiveId;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "oi.toString(" + ')');
      }
   }

   /**
    * Checks the length against the scaled limit, throwing IllegalArgumentException with the
    * archive id, entry id and length joined by commas, then tries the reuse write and, only if
    * that returns false, the append write. Both attempts run under one hold of the data-file lock,
    * and writeEntry's own synchronized block simply re-enters it, so no other write can come
    * between them.
    */
   public boolean writeRecord(int entryId, byte[] data, int length) {
      boolean result;
      synchronized(this.dataStore) {
         if (length < 0 || length > this.maxBlocks * -570825231) {
            throw new IllegalArgumentException("" + -1490095751 * this.archiveId + ',' + entryId + ',' + length);
         }

         // Reusing first keeps rewritten entries in their old sectors when possible, so the data
         // file does not grow on every rewrite.
         boolean written = this.writeEntry(entryId, data, length, true, 2115410803);
         if (!written) {
            // The append attempt rewrites the index record to point at the new chain, which also
            // replaces a reuse attempt that stopped partway.
            written = this.writeEntry(entryId, data, length, false, 1905061587);
         }

         result = written;
      }

      return result;
   }

   public String getArchiveId() {
      // Returns the same decimal text as toString.
      return "" + -1490095751 * this.archiveId;
   }

   public String getArchiveIdText() {
      // Returns the same decimal text as toString.
      return "" + -1490095751 * this.archiveId;
   }

   /**
    * Same write routine as writeEntry, with useExistingSector in the role of allowCompact, but
    * without a guard or exception wrapping: an IOException still gives false, and runtime
    * exceptions propagate unchanged.
    */
   boolean writeChain(int entryId, byte[] data, int length, boolean useExistingSector) {
      synchronized(this.dataStore) {
         try {
            int sector;
            if (useExistingSector) {
               if (this.indexStore.length((byte) -102) < (long)(6 + 6 * entryId)) {
                  return false;
               }

               this.indexStore.seekChecked(entryId * 6);
               this.indexStore.readChecked(blockBuffer, 0, 6, 259660321);
               sector = (blockBuffer[5] & 255) + ((blockBuffer[4] & 255) << 8) + ((blockBuffer[3] & 255) << 16);
               // Reuse needs a positive start sector that falls within the data file under the
               // floor bound that readers use.
               if (sector <= 0 || (long)sector > this.dataStore.length((byte) -32) / 520L) {
                  return false;
               }
            } else {
               // Append mode starts past the end of the file: a 5200-byte file gives (5200 + 519)
               // / 520 = 10, and sector 10 starts at byte 5200.
               sector = (int)((519L + this.dataStore.length((byte) -20)) / 520L);
               if (sector == 0) {
                  sector = 1;
               }
            }

            // The index record is written first, using the start sector chosen above, so readers
            // find this chain once the sectors are in place.
            blockBuffer[0] = (byte)(length >> 16);
            blockBuffer[1] = (byte)(length >> 8);
            blockBuffer[2] = (byte)length;
            blockBuffer[3] = (byte)(sector >> 16);
            blockBuffer[4] = (byte)(sector >> 8);
            blockBuffer[5] = (byte)sector;
            this.indexStore.seekChecked(6 * entryId);
            this.indexStore.writeGuarded(blockBuffer, 0, 6, -1987542225);
            int written = 0;
            int part = 0;

            while (written < length) {
               int nextSector = 0;
               int writeLen;
               // Reading the old header gives the old successor sector, and the old sector must
               // still carry this entry, part and archive for the reuse to go on.
               if (useExistingSector) {
                  this.dataStore.seekChecked(sector * 520L);
                  int curEntryId;
                  int curPart;
                  int curArchiveId;
                  if (entryId > '\uffff') {
                     try {
                        this.dataStore.readChecked(blockBuffer, 0, 10, 259660321);
                     } catch (EOFException e) {
                        return true;
                     }

                     curEntryId = ((blockBuffer[2] & 255) << 8) + (((blockBuffer[0] & 255) << 24) + ((blockBuffer[1] & 255) << 16)) + (blockBuffer[3] & 255);
                     curPart = ((blockBuffer[4] & 255) << 8) + (blockBuffer[5] & 255);
                     nextSector = (blockBuffer[8] & 255) + (((blockBuffer[6] & 255) << 16) + ((blockBuffer[7] & 255) << 8));
                     curArchiveId = blockBuffer[9] & 255;
                  } else {
                     try {
                        this.dataStore.readChecked(blockBuffer, 0, 8, 259660321);
                     } catch (EOFException e) {
                        return true;
                     }

                     curEntryId = (blockBuffer[1] & 255) + ((blockBuffer[0] & 255) << 8);
                     curPart = ((blockBuffer[2] & 255) << 8) + (blockBuffer[3] & 255);
                     nextSector = (blockBuffer[6] & 255) + (((blockBuffer[4] & 255) << 16) + ((blockBuffer[5] & 255) << 8));
                     curArchiveId = blockBuffer[7] & 255;
                  }

                  if (entryId != curEntryId) {
                     return false;
                  }

                  if (part != curPart) {
                     return false;
                  }

                  if (-1490095751 * this.archiveId != curArchiveId) {
                     return false;
                  }

                  if (nextSector < 0 || (long)nextSector > this.dataStore.length((byte) -26) / 520L) {
                     return false;
                  }
               }

               // Once the old chain ends, or in append mode, the method switches to allocating at
               // the end of the file for every remaining part.
               if (nextSector == 0) {
                  useExistingSector = false;
                  nextSector = (int)((519L + this.dataStore.length((byte) -72)) / 520L);
                  if (nextSector == 0) {
                     ++nextSector;
                  }

                  // Stops the current end-of-file sector from being chosen as its own successor.
                  if (nextSector == sector) {
                     ++nextSector;
                  }
               }

               // The final part gets pointer 0. With a large id, 1200 bytes are written as 510,
               // 510 and 180 bytes.
               if (entryId > '\uffff') {
                  if (length - written <= 510) {
                     nextSector = 0;
                  }

                  blockBuffer[0] = (byte)(entryId >> 24);
                  blockBuffer[1] = (byte)(entryId >> 16);
                  blockBuffer[2] = (byte)(entryId >> 8);
                  blockBuffer[3] = (byte)entryId;
                  blockBuffer[4] = (byte)(part >> 8);
                  blockBuffer[5] = (byte)part;
                  blockBuffer[6] = (byte)(nextSector >> 16);
                  blockBuffer[7] = (byte)(nextSector >> 8);
                  blockBuffer[8] = (byte)nextSector;
                  blockBuffer[9] = (byte)(-1490095751 * this.archiveId);
                  // Seeks back to the sector start because the header read moved the file
                  // position.
                  this.dataStore.seekChecked(sector * 520L);
                  this.dataStore.writeGuarded(blockBuffer, 0, 10, -1231737695);
                  writeLen = length - written;
                  if (writeLen > 510) {
                     writeLen = 510;
                  }

                  this.dataStore.writeGuarded(data, written, writeLen, -716675859);
                  written += writeLen;
               } else {
                  if (length - written <= 512) {
                     nextSector = 0;
                  }

                  blockBuffer[0] = (byte)(entryId >> 8);
                  blockBuffer[1] = (byte)entryId;
                  blockBuffer[2] = (byte)(part >> 8);
                  blockBuffer[3] = (byte)part;
                  blockBuffer[4] = (byte)(nextSector >> 16);
                  blockBuffer[5] = (byte)(nextSector >> 8);
                  blockBuffer[6] = (byte)nextSector;
                  blockBuffer[7] = (byte)(-1490095751 * this.archiveId);
                  this.dataStore.seekChecked(520L * sector);
                  this.dataStore.writeGuarded(blockBuffer, 0, 8, -2120677410);
                  writeLen = length - written;
                  if (writeLen > 512) {
                     writeLen = 512;
                  }

                  this.dataStore.writeGuarded(data, written, writeLen, -1771148747);
                  written += writeLen;
               }

               // Moves on to the next sector, and the part number rises by one to match readers'
               // checks.
               sector = nextSector;
               ++part;
            }

            return true;
         } catch (IOException e) {
            return false;
         }
      }
   }

   /**
    * Same lookup and chain walk as readEntry: returns a new array with the entry's bytes, or null
    * on a missing record, a bad bound, a header mismatch, a chain that ends early, or an
    * IOException.
    */
   public byte[] readBlockAt(int entryId) {
      synchronized(this.dataStore) {
         try {
            if (this.indexStore.length((byte) -97) < 6 * entryId + 6) {
               return null;
            } else {
               this.indexStore.seekChecked(6 * entryId);
               this.indexStore.readChecked(blockBuffer, 0, 6, 259660321);
               int length = (blockBuffer[2] & 255) + (((blockBuffer[0] & 255) << 16) + ((blockBuffer[1] & 255) << 8));
               int sector = ((blockBuffer[4] & 255) << 8) + ((blockBuffer[3] & 255) << 16) + (blockBuffer[5] & 255);
               // A length of 0 passes and skips the loop, so an empty entry reads back as an empty
               // array, provided its start sector is still in range.
               if (length >= 0 && length <= this.maxBlocks * -570825231) {
                  if (sector > 0 && (long)sector <= this.dataStore.length((byte) -89) / 520L) {
                     byte[] data = new byte[length];
                     int read = 0;
                     int part = 0;

                     byte headerLen;
                     while (read < length) {
                        if (0 == sector) {
                           return null;
                        }

                        this.dataStore.seekChecked(sector * 520L);
                        int remaining = length - read;
                        int curEntryId;
                        int curPart;
                        int nextSector;
                        int curArchiveId;
                        if (entryId > '\uffff') {
                           if (remaining > 510) {
                              remaining = 510;
                           }

                           headerLen = 10;
                           // For entry 70000 with length 1200, this reads 10 + 510, then 10 + 510,
                           // then 10 + 180 bytes.
                           this.dataStore.readChecked(blockBuffer, 0, headerLen + remaining, 259660321);
                           curEntryId = (blockBuffer[3] & 255) + ((blockBuffer[2] & 255) << 8) + (((blockBuffer[0] & 255) << 24) + ((blockBuffer[1] & 255) << 16));
                           curPart = ((blockBuffer[4] & 255) << 8) + (blockBuffer[5] & 255);
                           nextSector = (blockBuffer[8] & 255) + (((blockBuffer[7] & 255) << 8) + ((blockBuffer[6] & 255) << 16));
                           curArchiveId = blockBuffer[9] & 255;
                        } else {
                           if (remaining > 512) {
                              remaining = 512;
                           }

                           headerLen = 8;
                           this.dataStore.readChecked(blockBuffer, 0, headerLen + remaining, 259660321);
                           curEntryId = (blockBuffer[1] & 255) + ((blockBuffer[0] & 255) << 8);
                           curPart = ((blockBuffer[2] & 255) << 8) + (blockBuffer[3] & 255);
                           nextSector = (blockBuffer[6] & 255) + (((blockBuffer[4] & 255) << 16) + ((blockBuffer[5] & 255) << 8));
                           curArchiveId = blockBuffer[7] & 255;
                        }

                        // The sector must be part number part of this entry in this archive, or
                        // the read fails.
                        if (curEntryId != entryId || curPart != part || curArchiveId != -1490095751 * this.archiveId) {
                           return null;
                        }

                        // The pointer is checked before it is followed; 0 is accepted and ends the
                        // walk when no bytes remain.
                        if (nextSector < 0 || (long)nextSector > this.dataStore.length((byte) -35) / 520L) {
                           return null;
                        }

                        int end = remaining + headerLen;

                        for (int j = headerLen; j < end; ++j) {
                           data[read++] = blockBuffer[j];
                        }

                        sector = nextSector;
                        ++part;
                     }

                     return data;
                  } else {
                     return null;
                  }
               } else {
                  return null;
               }
            }
         } catch (IOException e) {
            return null;
         }
      }
   }

   /**
    * Same lookup and chain walk as readEntry, with the same null results for every failure case.
    */
   public byte[] readBlockIndexed(int entryId) {
      synchronized(this.dataStore) {
         try {
            if (this.indexStore.length((byte) -93) < 6 * entryId + 6) {
               return null;
            } else {
               this.indexStore.seekChecked(6 * entryId);
               this.indexStore.readChecked(blockBuffer, 0, 6, 259660321);
               int length = (blockBuffer[2] & 255) + (((blockBuffer[0] & 255) << 16) + ((blockBuffer[1] & 255) << 8));
               int sector = ((blockBuffer[4] & 255) << 8) + ((blockBuffer[3] & 255) << 16) + (blockBuffer[5] & 255);
               if (length >= 0 && length <= this.maxBlocks * -570825231) {
                  // The start must be positive and within floor(data length / 520), so a partly
                  // written last sector is still reachable.
                  if (sector > 0 && (long)sector <= this.dataStore.length((byte) -9) / 520L) {
                     byte[] data = new byte[length];
                     int read = 0;
                     int part = 0;

                     byte headerLen;
                     while (read < length) {
                        // A chain that reaches pointer 0 before supplying length bytes is treated
                        // as broken.
                        if (0 == sector) {
                           return null;
                        }

                        this.dataStore.seekChecked(sector * 520L);
                        int remaining = length - read;
                        int nextSector;
                        int curEntryId;
                        int curPart;
                        int curArchiveId;
                        if (entryId > '\uffff') {
                           if (remaining > 510) {
                              remaining = 510;
                           }

                           headerLen = 10;
                           this.dataStore.readChecked(blockBuffer, 0, headerLen + remaining, 259660321);
                           curEntryId = (blockBuffer[3] & 255) + ((blockBuffer[2] & 255) << 8) + (((blockBuffer[0] & 255) << 24) + ((blockBuffer[1] & 255) << 16));
                           curPart = ((blockBuffer[4] & 255) << 8) + (blockBuffer[5] & 255);
                           nextSector = (blockBuffer[8] & 255) + (((blockBuffer[7] & 255) << 8) + ((blockBuffer[6] & 255) << 16));
                           curArchiveId = blockBuffer[9] & 255;
                        } else {
                           if (remaining > 512) {
                              remaining = 512;
                           }

                           headerLen = 8;
                           this.dataStore.readChecked(blockBuffer, 0, headerLen + remaining, 259660321);
                           curEntryId = (blockBuffer[1] & 255) + ((blockBuffer[0] & 255) << 8);
                           curPart = ((blockBuffer[2] & 255) << 8) + (blockBuffer[3] & 255);
                           nextSector = (blockBuffer[6] & 255) + (((blockBuffer[4] & 255) << 16) + ((blockBuffer[5] & 255) << 8));
                           curArchiveId = blockBuffer[7] & 255;
                        }

                        // Headers must match entry, part and archive in sequence, which rejects
                        // sectors that now belong to another entry.
                        if (curEntryId != entryId || curPart != part || curArchiveId != -1490095751 * this.archiveId) {
                           return null;
                        }

                        if (nextSector < 0 || (long)nextSector > this.dataStore.length((byte) -93) / 520L) {
                           return null;
                        }

                        int k = headerLen + remaining;

                        // Copies the payload after the 8- or 10-byte header into the result at the
                        // running offset.
                        for (int j = headerLen; j < k; ++j) {
                           data[read++] = blockBuffer[j];
                        }

                        sector = nextSector;
                        ++part;
                     }

                     return data;
                  } else {
                     return null;
                  }
               } else {
                  return null;
               }
            }
         } catch (IOException e) {
            return null;
         }
      }
   }

   /**
    * Same length check and reuse-then-append sequence as writeRecord, all under the data-file
    * lock.
    */
   public boolean writeRecordRetry(int entryId, byte[] data, int length) {
      boolean result;
      synchronized(this.dataStore) {
         if (length < 0 || length > this.maxBlocks * -570825231) {
            throw new IllegalArgumentException("" + -989478897 * this.archiveId + -351420520 + entryId + 1600026219 + length);
         }

         // The reuse attempt comes first; the append attempt runs only if it returns false.
         boolean written = this.writeEntry(entryId, data, length, true, 1024799824);
         if (!written) {
            written = this.writeEntry(entryId, data, length, false, 1642437357);
         }

         result = written;
      }

      return result;
   }

   /**
    * Same length check and reuse-then-append sequence as writeRecord, with the same comma-joined
    * message in the exception.
    */
   public boolean storeRecord(int entryId, byte[] data, int length) {
      boolean result;
      synchronized(this.dataStore) {
         if (length < 0 || length > this.maxBlocks * -570825231) {
            throw new IllegalArgumentException("" + -1490095751 * this.archiveId + ',' + entryId + ',' + length);
         }

         // Overwrites the old chain where it can, and falls back to a new chain at the end of the
         // data file.
         boolean written = this.writeEntry(entryId, data, length, true, 1008349940);
         if (!written) {
            written = this.writeEntry(entryId, data, length, false, 1349032759);
         }

         result = written;
      }

      return result;
   }

   /**
    * Same write routine as writeChain: the index record comes first, then sector headers and
    * payloads, following the old chain while it is valid and appending once it ends.
    */
   boolean writeChainAlt(int entryId, byte[] data, int length, boolean useExistingSector) {
      synchronized(this.dataStore) {
         try {
            int sector;
            if (useExistingSector) {
               if (this.indexStore.length((byte) -68) < (long)(6 + 6 * entryId)) {
                  return false;
               }

               this.indexStore.seekChecked(entryId * 6);
               this.indexStore.readChecked(blockBuffer, 0, 6, 259660321);
               sector = (blockBuffer[5] & 255) + ((blockBuffer[4] & 255) << 8) + ((blockBuffer[3] & 255) << 16);
               // A missing or out-of-range start sector refuses reuse, so the caller can append
               // instead.
               if (sector <= 0 || (long)sector > this.dataStore.length((byte) -63) / 520L) {
                  return false;
               }
            } else {
               // Rounds the data length up to whole sectors to find the first slot past the end;
               // an empty file gives 0, which becomes 1.
               sector = (int)((519L + this.dataStore.length((byte) -118)) / 520L);
               if (sector == 0) {
                  sector = 1;
               }
            }

            blockBuffer[0] = (byte)(length >> 16);
            blockBuffer[1] = (byte)(length >> 8);
            blockBuffer[2] = (byte)length;
            blockBuffer[3] = (byte)(sector >> 16);
            blockBuffer[4] = (byte)(sector >> 8);
            blockBuffer[5] = (byte)sector;
            this.indexStore.seekChecked(6 * entryId);
            this.indexStore.writeGuarded(blockBuffer, 0, 6, -1848077479);
            int written = 0;
            int part = 0;

            while (written < length) {
               int nextSector = 0;
               int writeLen;
               if (useExistingSector) {
                  this.dataStore.seekChecked(sector * 520L);
                  int curEntryId;
                  int curPart;
                  int curArchiveId;
                  if (entryId > '\uffff') {
                     try {
                        this.dataStore.readChecked(blockBuffer, 0, 10, 259660321);
                     } catch (EOFException e) {
                        return true;
                     }

                     curEntryId = ((blockBuffer[2] & 255) << 8) + (((blockBuffer[0] & 255) << 24) + ((blockBuffer[1] & 255) << 16)) + (blockBuffer[3] & 255);
                     curPart = ((blockBuffer[4] & 255) << 8) + (blockBuffer[5] & 255);
                     nextSector = (blockBuffer[8] & 255) + (((blockBuffer[6] & 255) << 16) + ((blockBuffer[7] & 255) << 8));
                     curArchiveId = blockBuffer[9] & 255;
                  } else {
                     try {
                        this.dataStore.readChecked(blockBuffer, 0, 8, 259660321);
                     } catch (EOFException e) {
                        return true;
                     }

                     curEntryId = (blockBuffer[1] & 255) + ((blockBuffer[0] & 255) << 8);
                     curPart = ((blockBuffer[2] & 255) << 8) + (blockBuffer[3] & 255);
                     nextSector = (blockBuffer[6] & 255) + (((blockBuffer[4] & 255) << 16) + ((blockBuffer[5] & 255) << 8));
                     curArchiveId = blockBuffer[7] & 255;
                  }

                  if (entryId != curEntryId) {
                     return false;
                  }

                  if (part != curPart) {
                     return false;
                  }

                  if (-1490095751 * this.archiveId != curArchiveId) {
                     return false;
                  }

                  if (nextSector < 0 || (long)nextSector > this.dataStore.length((byte) -4) / 520L) {
                     return false;
                  }
               }

               // Allocating at the end also ends reuse mode for the rest of the write.
               if (nextSector == 0) {
                  useExistingSector = false;
                  nextSector = (int)((519L + this.dataStore.length((byte) -99)) / 520L);
                  if (nextSector == 0) {
                     ++nextSector;
                  }

                  if (nextSector == sector) {
                     ++nextSector;
                  }
               }

               if (entryId > '\uffff') {
                  // When the remaining bytes fit in this sector, pointer 0 marks it as the last
                  // part.
                  if (length - written <= 510) {
                     nextSector = 0;
                  }

                  blockBuffer[0] = (byte)(entryId >> 24);
                  blockBuffer[1] = (byte)(entryId >> 16);
                  blockBuffer[2] = (byte)(entryId >> 8);
                  blockBuffer[3] = (byte)entryId;
                  blockBuffer[4] = (byte)(part >> 8);
                  blockBuffer[5] = (byte)part;
                  blockBuffer[6] = (byte)(nextSector >> 16);
                  blockBuffer[7] = (byte)(nextSector >> 8);
                  blockBuffer[8] = (byte)nextSector;
                  blockBuffer[9] = (byte)(-1490095751 * this.archiveId);
                  this.dataStore.seekChecked(sector * 520L);
                  this.dataStore.writeGuarded(blockBuffer, 0, 10, -1885843335);
                  writeLen = length - written;
                  if (writeLen > 510) {
                     writeLen = 510;
                  }

                  this.dataStore.writeGuarded(data, written, writeLen, -1132615172);
                  written += writeLen;
               } else {
                  if (length - written <= 512) {
                     nextSector = 0;
                  }

                  blockBuffer[0] = (byte)(entryId >> 8);
                  blockBuffer[1] = (byte)entryId;
                  blockBuffer[2] = (byte)(part >> 8);
                  blockBuffer[3] = (byte)part;
                  blockBuffer[4] = (byte)(nextSector >> 16);
                  blockBuffer[5] = (byte)(nextSector >> 8);
                  blockBuffer[6] = (byte)nextSector;
                  blockBuffer[7] = (byte)(-1490095751 * this.archiveId);
                  // Sector s begins at byte 520 * s, computed as a long.
                  this.dataStore.seekChecked(520L * sector);
                  this.dataStore.writeGuarded(blockBuffer, 0, 8, -1130119992);
                  writeLen = length - written;
                  if (writeLen > 512) {
                     writeLen = 512;
                  }

                  this.dataStore.writeGuarded(data, written, writeLen, -859980721);
                  written += writeLen;
               }

               sector = nextSector;
               ++part;
            }

            return true;
         } catch (IOException e) {
            return false;
         }
      }
   }

   /**
    * Guarded public write: once the length is non-negative, any guard other than 1661207885 throws
    * IllegalStateException, wrapped on the way out. With that value it runs the same length check
    * and reuse-then-append sequence as writeRecord.
    */
   public boolean write(int entryId, byte[] data, int length, int guard) {
      try {
         synchronized(this.dataStore) {
            if (length >= 0) {
               if (guard != 1661207885) {
                  throw new IllegalStateException();
               }

               if (length <= this.maxBlocks * -570825231) {
                  boolean written = this.writeEntry(entryId, data, length, true, 1641774002);
                  if (!written) {
                     if (guard != 1661207885) {
                        throw new IllegalStateException();
                     }

                     written = this.writeEntry(entryId, data, length, false, 1344942153);
                  }

                  return written;
               }

               if (guard != 1661207885) {
                  throw new IllegalStateException();
               }
            }

            // Reached for a negative length or one over the scaled limit; like every runtime
            // exception here, it leaves wrapped by ExceptionWrapper.wrap.
            throw new IllegalArgumentException("" + -1490095751 * this.archiveId + ',' + entryId + ',' + length);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "oi.e(" + ')');
      }
   }

   /**
    * Same write routine as writeChain, with no guard and no wrapping of runtime exceptions.
    */
   boolean writeChainSecondary(int entryId, byte[] data, int length, boolean useExistingSector) {
      synchronized(this.dataStore) {
         try {
            int sector;
            if (useExistingSector) {
               if (this.indexStore.length((byte) -67) < (long)(6 + 6 * entryId)) {
                  return false;
               }

               this.indexStore.seekChecked(entryId * 6);
               this.indexStore.readChecked(blockBuffer, 0, 6, 259660321);
               sector = (blockBuffer[5] & 255) + ((blockBuffer[4] & 255) << 8) + ((blockBuffer[3] & 255) << 16);
               // The start sector must be positive and within the data file before the old chain
               // is trusted.
               if (sector <= 0 || (long)sector > this.dataStore.length((byte) -31) / 520L) {
                  return false;
               }
            } else {
               // Append mode uses the rounded-up sector count of the data file as the start, or 1
               // when the file is empty.
               sector = (int)((519L + this.dataStore.length((byte) -69)) / 520L);
               if (sector == 0) {
                  sector = 1;
               }
            }

            blockBuffer[0] = (byte)(length >> 16);
            blockBuffer[1] = (byte)(length >> 8);
            blockBuffer[2] = (byte)length;
            blockBuffer[3] = (byte)(sector >> 16);
            blockBuffer[4] = (byte)(sector >> 8);
            blockBuffer[5] = (byte)sector;
            this.indexStore.seekChecked(6 * entryId);
            this.indexStore.writeGuarded(blockBuffer, 0, 6, -1932088373);
            int written = 0;
            int part = 0;

            while (written < length) {
               int nextSector = 0;
               int writeLen;
               if (useExistingSector) {
                  this.dataStore.seekChecked(sector * 520L);
                  int curEntryId;
                  int curPart;
                  int curArchiveId;
                  if (entryId > '\uffff') {
                     try {
                        this.dataStore.readChecked(blockBuffer, 0, 10, 259660321);
                     } catch (EOFException e) {
                        return true;
                     }

                     curEntryId = ((blockBuffer[2] & 255) << 8) + (((blockBuffer[0] & 255) << 24) + ((blockBuffer[1] & 255) << 16)) + (blockBuffer[3] & 255);
                     curPart = ((blockBuffer[4] & 255) << 8) + (blockBuffer[5] & 255);
                     nextSector = (blockBuffer[8] & 255) + (((blockBuffer[6] & 255) << 16) + ((blockBuffer[7] & 255) << 8));
                     curArchiveId = blockBuffer[9] & 255;
                  } else {
                     try {
                        this.dataStore.readChecked(blockBuffer, 0, 8, 259660321);
                     } catch (EOFException e) {
                        return true;
                     }

                     curEntryId = (blockBuffer[1] & 255) + ((blockBuffer[0] & 255) << 8);
                     curPart = ((blockBuffer[2] & 255) << 8) + (blockBuffer[3] & 255);
                     nextSector = (blockBuffer[6] & 255) + (((blockBuffer[4] & 255) << 16) + ((blockBuffer[5] & 255) << 8));
                     curArchiveId = blockBuffer[7] & 255;
                  }

                  if (entryId != curEntryId) {
                     return false;
                  }

                  if (part != curPart) {
                     return false;
                  }

                  if (-1490095751 * this.archiveId != curArchiveId) {
                     return false;
                  }

                  // The old successor pointer must lie within the data file before it is reused as
                  // the next write target.
                  if (nextSector < 0 || (long)nextSector > this.dataStore.length((byte) -11) / 520L) {
                     return false;
                  }
               }

               if (nextSector == 0) {
                  useExistingSector = false;
                  nextSector = (int)((519L + this.dataStore.length((byte) -46)) / 520L);
                  if (nextSector == 0) {
                     ++nextSector;
                  }

                  // Stops a sector from pointing at itself when the current sector is the
                  // end-of-file slot.
                  if (nextSector == sector) {
                     ++nextSector;
                  }
               }

               if (entryId > '\uffff') {
                  if (length - written <= 510) {
                     nextSector = 0;
                  }

                  blockBuffer[0] = (byte)(entryId >> 24);
                  blockBuffer[1] = (byte)(entryId >> 16);
                  blockBuffer[2] = (byte)(entryId >> 8);
                  blockBuffer[3] = (byte)entryId;
                  blockBuffer[4] = (byte)(part >> 8);
                  blockBuffer[5] = (byte)part;
                  blockBuffer[6] = (byte)(nextSector >> 16);
                  blockBuffer[7] = (byte)(nextSector >> 8);
                  blockBuffer[8] = (byte)nextSector;
                  blockBuffer[9] = (byte)(-1490095751 * this.archiveId);
                  this.dataStore.seekChecked(sector * 520L);
                  this.dataStore.writeGuarded(blockBuffer, 0, 10, -1793022377);
                  writeLen = length - written;
                  if (writeLen > 510) {
                     writeLen = 510;
                  }

                  this.dataStore.writeGuarded(data, written, writeLen, -1180872835);
                  written += writeLen;
               } else {
                  // Small-id last part: the remaining bytes fit in 512, so the pointer is 0.
                  if (length - written <= 512) {
                     nextSector = 0;
                  }

                  blockBuffer[0] = (byte)(entryId >> 8);
                  blockBuffer[1] = (byte)entryId;
                  blockBuffer[2] = (byte)(part >> 8);
                  blockBuffer[3] = (byte)part;
                  blockBuffer[4] = (byte)(nextSector >> 16);
                  blockBuffer[5] = (byte)(nextSector >> 8);
                  blockBuffer[6] = (byte)nextSector;
                  blockBuffer[7] = (byte)(-1490095751 * this.archiveId);
                  this.dataStore.seekChecked(520L * sector);
                  this.dataStore.writeGuarded(blockBuffer, 0, 8, -904070978);
                  writeLen = length - written;
                  if (writeLen > 512) {
                     writeLen = 512;
                  }

                  this.dataStore.writeGuarded(data, written, writeLen, -1406755716);
                  written += writeLen;
               }

               // Advances the chain, and the part number rises by one, as readers require.
               sector = nextSector;
               ++part;
            }

            return true;
         } catch (IOException e) {
            return false;
         }
      }
   }
}
