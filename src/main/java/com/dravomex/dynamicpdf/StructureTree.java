/*
 * Collects the structure elements of a tagged PDF and writes the structure tree root with its role
 * map, class map, ID tree and parent tree. Elements enter through addElement and addChildElement,
 * which record them in resourceNumbers, give custom tags a unique role-map name and register their
 * attribute classes; top-level elements also become kids in objectList. When a document is merged,
 * buildTree folds the source root's role map, class map and numbered entries into this tree,
 * builds its elements with a MergeTreeBuilder and records where each merged section ends in
 * objectList. draw then writes the root, the ID tree, the merged parent-tree objects and the
 * attribute classes, and getRequiredPdfObjects must count the objects written here.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.merger.DictionaryEntry;
import com.dravomex.dynamicpdf.merger.DocumentContext;
import com.dravomex.dynamicpdf.merger.MergeTreeBuilder;
import com.dravomex.dynamicpdf.merger.NameToken;
import com.dravomex.dynamicpdf.merger.NullObject;
import com.dravomex.dynamicpdf.merger.NumberObject;
import com.dravomex.dynamicpdf.merger.ContentItems;
import com.dravomex.dynamicpdf.merger.PdfDictionary;
import com.dravomex.dynamicpdf.merger.PdfObject;
import com.dravomex.dynamicpdf.merger.PdfPage;
import com.dravomex.dynamicpdf.merger.PdfReference;
import com.dravomex.dynamicpdf.merger.StructureTreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

///<summary>
/// Represents a structure tree.
///</summary>
public class StructureTree extends Resource implements FlagState {

	/**
	 * Text placed before and after the duplicate class name in the exception thrown by
	 * registerAttributeClasses.
	 */
	private static String[] messages = new String[] {
/* 0 */		decode(prepare("")),
/* 1 */		decode(prepare("")) };
	private static byte[] structTypeValue = new byte[] {};
	private static byte[] roleMapKey = new byte[] {};
	private static byte[] classMapKey = new byte[] {};
	private static byte[] reservedG = new byte[] {};
	private static byte[] parentTreeKey = new byte[] {};
	private static byte[] idTreeKey = new byte[] {};
	private static byte kidsKey = (byte)75;
	private static byte[] parentTreeNextKey = new byte[] {};
	private static byte[] numsKey = new byte[] {};
	private static byte[] reservedM = new byte[] {};
	private static byte typeKey = (byte)83;
	private static byte[] parentTreeValue = new byte[] {};
	private static byte[] structElemValue = new byte[] {};
	private static byte parentKey = (byte)80;
	private Object ownerObject;
	private Object contextObject;
	/**
	 * Maps a custom tag name to its standard TagType; when a name is already bound to a different
	 * type, the new binding is stored under the name plus a number taken from suffixCounter.
	 */
	private Hashtable roleMap;
	/**
	 * Attribute classes by name, gathered from added elements; one name may be bound to only one
	 * AttributeClass instance.
	 */
	private Hashtable classMap;
	/**
	 * Index entries addressed by position; the constructor argument 10 is the starting capacity.
	 */
	private IndexEntryList indexEntries = new IndexEntryList(10);
	/**
	 * Top-level kid references of the root; they are sorted before writing, and in merged trees
	 * their positions are split into sections by sectionEnds.
	 */
	private ObjectList objectList = new ObjectList(10);
	/**
	 * Every element added to the tree, children included. The value stays 0 until
	 * drawStructureTreeRoot stores the resource number the writer assigned, and the key set is
	 * also used to test membership.
	 */
	private Hashtable resourceNumbers = new Hashtable();
	/**
	 * Object number of the root dictionary; -1 until drawStructureTreeRoot begins writing it.
	 */
	private int objectNumber = -1;
	/**
	 * Set by setFlagged, by a match found while scanning merged class-map entries, or by a flagged
	 * merged node; isEmpty returns its negation.
	 */
	private boolean flagged = false;
	private boolean forceFlag = false;
	private MergeTreeBuilder builder = null;
	/**
	 * One ParentEntry per key read from merged numbered arrays, each holding arrays of object
	 * numbers; created on first use by addNumberedEntries.
	 */
	private ArrayList parentEntries = null;
	/**
	 * Counts merged class-map values: the length of an array value, or one for a reference value.
	 */
	private int elementCount = 0;
	/**
	 * Set by buildTree; makes drawing detach orphans first and write the parent-tree kids in
	 * sections.
	 */
	private boolean merged = false;
	private ArrayList identifiedElements = null;
	/**
	 * Class-map entries taken from merged documents, written inline under their names; the first
	 * value seen for a name is kept.
	 */
	private Hashtable classEntries = null;
	private boolean scanContent = false;
	/**
	 * Shared by role-map merging and custom tags, so each generated name in this tree uses a new
	 * suffix.
	 */
	private int suffixCounter = 1;
	/**
	 * Maps an Integer section index (0 to sectionCount - 1) to the last objectList index belonging
	 * to that merged section.
	 */
	private Hashtable sectionEnds = new Hashtable();
	private int sectionCount = 0;
	/**
	 * Object number of the parent-tree node that holds the section objects; set while writing the
	 * root of a merged tree.
	 */
	private int parentTreeNumber = -1;

	/**
	 * Appends to the entry for key the object numbers found in value, reusing the existing entry
	 * when one is present. parentEntries must already exist, as addNumberedEntries ensures.
	 */
	private void addParentEntry(int key, PdfObject value, DocumentContext context) {
		int branchFlag = Enums.branchFlag;
		ParentEntry entry = null;
		int entryIndex = findParentEntry(key);
		if (entryIndex == -1) {
			entry = new ParentEntry(key);
		}
		else {
			entry = (ParentEntry)parentEntries.get(entryIndex);
		}

		// A reference to a dictionary gives one number; a reference to an array or a direct array
		// gives one number per item. Example: [12 0 R, null, 15 0 R] adds {12, 0, 15}, because
		// null items leave 0 in their slot.
		if (value instanceof PdfReference) {
			if (value.resolve(context) instanceof PdfDictionary) {
				int[] numbers = new int[] {((PdfReference)value).getObjectNumber()};
				entry.getValues().add(numbers);
			}
			else {
				if (value.resolve(context) instanceof ContentItems) {
					ContentItems array = (ContentItems)value.resolve(context);
					int[] numbers = new int[array.getCount()];
					int index = 0;
					if (branchFlag != 0 || index < array.getCount()) {
						do {
							if (!(array.getItem(index) instanceof NullObject)) {
								// Each non-null item is cast to a reference, so the array may hold
								// only references and nulls.
								numbers[index] = ((PdfReference)array.getItem(index)).getObjectNumber();
							}

							index += 1;
						} while (index < array.getCount());
					}

					entry.getValues().add(numbers);
				}

			}

		}
		else if (value instanceof ContentItems) {
			ContentItems array = (ContentItems)value;
			int[] numbers = new int[array.getCount()];
			int index = 0;
			if (branchFlag != 0 || index < array.getCount()) {
				do {
					if (!(array.getItem(index) instanceof NullObject)) {
						numbers[index] = ((PdfReference)array.getItem(index)).getObjectNumber();
					}

					index += 1;
				} while (index < array.getCount());
			}

			entry.getValues().add(numbers);
		}

		// A new entry is appended only after its values are filled, and it is added even when
		// value matched none of the cases.
		if (entry != null && entryIndex == -1) {
			parentEntries.add(entry);
		}

	}

	/**
	 * Does nothing for a null list. Adding the same AttributeClass instance again is accepted, but
	 * a second instance under a name already in use raises GeneratorException.
	 */
	private void registerAttributeClasses(AttributeClassList list) {
		int branchFlag = Enums.branchFlag;
		if (list == null) {
			return;
		}

		if (classMap == null) {
			classMap = new Hashtable(list.size());
		}

		int index = 0;
		if (branchFlag != 0 || index < list.size()) {
			do {
				String name = list.getAttributeClass(index).getName();
				AttributeClass existing = (AttributeClass)classMap.get(name);
				if (existing == null) {
					classMap.put(name, list.getAttributeClass(index));
					// With Enums.branchFlag at zero, continue jumps to the loop condition,
					// skipping the identity check for a newly stored class.
					if (branchFlag == 0) {
						continue;
					}

				}

				if (list.getAttributeClass(index) != existing) {
					throw new GeneratorException(messages[1] + name + messages[0]);
				}

			} while (++index < list.size());
		}

	}

	/**
	 * Writes the parent-tree node whose kids are the section objects, numbered parentTreeNumber +
	 * 1 onward in section order. Example: parentTreeNumber 40 with three sections writes Kids [41
	 * 42 43]; with one section, a single reference to 41 and no array.
	 */
	private void writeParentTreeKids(DocumentWriter writer) {
		int branchFlag = Enums.branchFlag;
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(typeKey);
		writer.writeName(parentTreeValue);
		writer.writeName(parentKey);
		writer.writeReference(objectNumber);
		writer.writeName(kidsKey);
		int reference = parentTreeNumber;
		if (sectionEnds.size() == 1) {
			reference += 1;
			writer.writeReference(reference);
			if (branchFlag == 0) {
				writer.writeDictionaryClose();
				writer.writeEndObject();
				// The section objects are written right after this node so that they get the
				// numbers referenced above.
				writeParentTreeEntries(writer);
				return;
			}

		}

		writer.writeArrayOpen();
		int index = 0;
		if (branchFlag != 0 || index < sectionEnds.size()) {
			do {
				reference += 1;
				writer.writeReference(reference);
				index += 1;
			} while (index < sectionEnds.size());
		}

		writer.writeArrayClose();
		writer.writeDictionaryClose();
		writer.writeEndObject();
		writeParentTreeEntries(writer);
	}

	/**
	 * Writes a numbered array pairing each element's text with its resource number;
	 * drawStructureTreeRoot must have stored those numbers in resourceNumbers first.
	 */
	private void writeIdTree(DocumentWriter writer, ArrayList elements) {
		writer.writeBeginObject();
		writer.writeDictionaryOpen();
		writer.writeName(numsKey);
		writer.writeArrayOpen();
		int branchFlag = Enums.branchFlag;
		int index = 0;
		if (branchFlag != 0 || index < elements.size()) {
			do {
				writer.writeText(elements.get(index).toString());
				writer.writeReferenceShallow(((Integer)resourceNumbers.get(elements.get(index))).intValue());
				index += 1;
			} while (index < elements.size());
		}

		writer.writeArrayClose();
		writer.writeDictionaryClose();
		writer.writeEndObject();
	}

	/**
	 * Resolves each item to a dictionary and, depth first, descends into an array value under key
	 * number 3053875 before handing an array under key number 3890035 to addNumberedEntries. If a
	 * key repeats within one dictionary, its last value is used.
	 */
	private void collectStructureArrays(ContentItems array, DocumentContext context) {
		int index = 0;
		if (index < array.getCount()) {
			do {
				PdfDictionary dictionary = (PdfDictionary)array.getItem(index).resolve(context);
				DictionaryEntry entry = dictionary.getFirstEntry();
				ContentItems kids = null;
				ContentItems numbers = null;
				if (entry != null) {
					do {
						if (entry.getKey().getNumber() == 3890035) {
							numbers = (ContentItems)entry.getValue();
						}

						if (entry.getKey().getNumber() == 3053875) {
							if (entry.getValue() instanceof ContentItems) {
								kids = (ContentItems)entry.getValue();
							}

						}

						entry = entry.getNext();
					} while (entry != null);
				}

				if (kids != null) {
					collectStructureArrays(kids, context);
				}

				if (numbers != null) {
					addNumberedEntries(numbers, context);
				}

				index += 1;
			} while (index < array.getCount());
		}

	}

	/**
	 * Merges a role map dictionary whose values must be name tokens. A new name is copied as is, a
	 * repeated name with the same type is ignored, and a repeated name with a different type is
	 * stored under a new suffixed name. Example: Heading→H1 present, incoming Heading→H2,
	 * suffixCounter 1 gives Heading2 → H2 while Heading keeps H1.
	 */
	private void registerRoleMap(PdfDictionary dictionary) {
		int branchFlag = Enums.branchFlag;
		DictionaryEntry entry = dictionary.getFirstEntry();
		if (roleMap == null) {
			roleMap = new Hashtable();
			if (branchFlag == 0 && entry == null) {
				return;
			}

		}
		else if (entry == null) {
			return;
		}

		do {
			if (roleMap.containsKey(entry.getKey().getText())) {
				String name = entry.getKey().getText();
				StandardTagType tagType = TagType.ofName(((NameToken)entry.getValue()).getText());
				if (roleMap.get(name) != tagType) {
					String uniqueName;
					do {
						suffixCounter += 1;
						uniqueName = name + "" + suffixCounter;
					} while (roleMap.containsKey(uniqueName));
					roleMap.put(uniqueName, tagType);
					if (branchFlag != 0) {
						roleMap.put(entry.getKey().getText(), TagType.ofName(((NameToken)entry.getValue()).getText()));
					}

				}

			}
			else {
				roleMap.put(entry.getKey().getText(), TagType.ofName(((NameToken)entry.getValue()).getText()));
			}

			entry = entry.getNext();
		} while (entry != null);
	}

	/**
	 * Copies merged class-map entries, keeping the first value per name and counting their items
	 * in elementCount.
	 */
	private void registerClassMap(PdfDictionary dictionary, DocumentContext context) {
		int branchFlag = Enums.branchFlag;
		DictionaryEntry entry = dictionary.getFirstEntry();
		if (classEntries == null) {
			classEntries = new Hashtable();
			if (branchFlag == 0 && entry == null) {
				return;
			}

		}
		else if (entry == null) {
			return;
		}

		do {
			if (!classEntries.containsKey(entry.getKey().getText())) {
				classEntries.put(entry.getKey().getText(), entry.getValue());
				if (entry.getValue() instanceof ContentItems) {
					elementCount += ((ContentItems)entry.getValue()).getCount();
				}
				else if (entry.getValue() instanceof PdfReference) {
					elementCount += 1;
				}

			}

			// With scanning on, every entry value is checked, duplicates included, until one match
			// sets flagged.
			if (scanContent == true) {
				if (flagged == false) {
					flagged = containsMatch(entry.getValue(), context);
				}

			}

			entry = entry.getNext();
		} while (entry != null);
	}

	// Looks only at the first entry with key number 15 and compares its name value.
	private static boolean hasTypeEntry(DictionaryEntry entry) {
		int branchFlag = Enums.branchFlag;
		boolean matched = false;
		boolean found = false;
		// A null entry gives false without looping.
		if (branchFlag != 0 || matched == false && entry != null) {
			do {
				if (entry.getKey().getNumber() == 15) {
					if (665046161 == ((NameToken)entry.getValue()).getNumber()) {
						matched = true;
					}

					found = true;
				}

				if (found != false) {
					break;
				}

				entry = entry.getNext();
			} while (matched == false && entry != null);
		}

		return matched;
	}

	/**
	 * A dictionary is judged only by its own entries and is not searched further; an array matches
	 * if any item does; a reference is resolved and checked; any other value gives false. Example:
	 * [3 0 R] where object 3 is a matching dictionary gives true.
	 */
	public static boolean containsMatch(PdfObject value, DocumentContext context) {
		int branchFlag = Enums.branchFlag;
		boolean matched = false;
		if (value instanceof PdfDictionary) {
			matched = hasTypeEntry(((PdfDictionary)value).getFirstEntry());
			if (branchFlag == 0) {
				return matched;
			}

		}

		if (value instanceof ContentItems) {
			int index = 0;
			if (branchFlag != 0 || matched == false && index < ((ContentItems)value).getCount()) {
				do {
					matched = containsMatch(((ContentItems)value).getItem(index), context);
					index += 1;
				} while (matched == false && index < ((ContentItems)value).getCount());
			}

		}
		else if (value instanceof PdfReference) {
			matched = containsMatch((value).resolve(context), context);
		}

		return matched;
	}

	/**
	 * Within runs of equal object number, moves the lowest generation to the front of each
	 * remaining run, so each run ends up in ascending generation order. Items with equal numbers
	 * must be adjacent, since a different number ends the inner scan. Example: (5,2) (5,0) (7,1)
	 * becomes (5,0) (5,2) (7,1).
	 */
	public static IndirectObject[] sortObjects(IndirectObject[] objects, int count) {
		int branchFlag = Enums.branchFlag;
		int outer = 0;
		if (branchFlag != 0 || outer < count) {
			do {
				int inner = outer + 1;
				if (branchFlag != 0 || inner < count) {
					do {
						if (objects[outer].getNumber() == objects[inner].getNumber()) {
							if (objects[outer].getGeneration() > objects[inner].getGeneration()) {
								IndirectObject swap = objects[outer];
								objects[outer] = objects[inner];
								objects[inner] = swap;
								if (branchFlag != 0) {
									inner = count;
								}

							}
						}
						else {
							inner = count;
						}

						inner += 1;
					} while (inner < count);
				}

				outer += 1;
			} while (outer < count);
		}

		return objects;
	}

	/**
	 * Writes one dictionary per section, with its parent set to parentTreeNumber. A section covers
	 * objectList indexes from itemIndex through its end: more than one item gives a Kids array
	 * (its end clamped to the last list index) and otherwise a single reference. Example: ends
	 * {0:2, 1:3} give section 0 the array of items 0..2 and section 1 item 3 alone.
	 */
	private void writeParentTreeEntries(DocumentWriter writer) {
		int branchFlag = Enums.branchFlag;
		int section = 0;
		int itemIndex = 0;
		if (branchFlag != 0 || section < sectionEnds.size()) {
			do {
				int lastIndex = ((Integer)sectionEnds.get(new Integer(section))).intValue();
				writer.writeBeginObject();
				writer.writeDictionaryOpen();
				writer.writeName(typeKey);
				writer.writeName(structElemValue);
				writer.writeName(parentKey);
				writer.writeReference(parentTreeNumber);
				writer.writeName(kidsKey);
				boolean writeSingle = true;
				if (lastIndex > itemIndex) {
					writer.writeArrayOpen();
					if (lastIndex > objectList.getCount() - 1) {
						lastIndex = (objectList.getCount() - 1);
					}

					if (branchFlag != 0 || itemIndex <= lastIndex) {
						do {
							(objectList.getItem(itemIndex)).write(writer, -1);
							itemIndex += 1;
						} while (itemIndex <= lastIndex);
					}

					// The next section starts right after the clamped end, so items are never
					// written twice.
					itemIndex = lastIndex + 1;
					writer.writeArrayClose();
					writeSingle = branchFlag != 0;
				}

				if (writeSingle && objectList.getItem(itemIndex) != null) {
					(objectList.getItem(itemIndex)).write(writer, -1);
					lastIndex += 1;
					itemIndex = lastIndex;
				}

				writer.writeDictionaryClose();
				writer.writeEndObject();
				section += 1;
			} while (section < sectionEnds.size());
		}

	}

	/**
	 * Handles a single numbered node like collectStructureArrays handles each array item, except
	 * that the numbered array is resolved first and so may be stored indirectly.
	 */
	private void registerNodeEntries(PdfObject value, DocumentContext context) {
		PdfDictionary dictionary = (PdfDictionary)value.resolve(context);
		DictionaryEntry entry = dictionary.getFirstEntry();
		ContentItems kids = null;
		ContentItems numbers = null;
		if (entry != null) {
			do {
				if (entry.getKey().getNumber() == 3890035) {
					numbers = (ContentItems)entry.getValue().resolve(context);
				}

				if (entry.getKey().getNumber() == 3053875) {
					if (entry.getValue() instanceof ContentItems) {
						kids = (ContentItems)entry.getValue();
					}

				}

				entry = entry.getNext();
			} while (entry != null);
		}

		if (kids != null) {
			collectStructureArrays(kids, context);
		}

		if (numbers != null) {
			addNumberedEntries(numbers, context);
		}

	}

	/**
	 * Walks the array two items at a time as key and value pairs. Example: [0, 12 0 R, 1, [13 0 R
	 * 14 0 R]] adds entries for keys 0 and 1.
	 */
	private void addNumberedEntries(ContentItems array, DocumentContext context) {
		int branchFlag = Enums.branchFlag;
		if (parentEntries == null) {
			parentEntries = new ArrayList();
		}

		int index = 0;
		if (branchFlag != 0 || index < array.getCount()) {
			do {
				// A number is followed by the value it keys.
				if (array.getItem(index) instanceof NumberObject) {
					int key = ((NumberObject)array.getItem(index)).getInt();
					index += 1;
					addParentEntry(key, array.getItem(index), context);
					if (branchFlag == 0) {
						continue;
					}

				}

				// An item that is not a number also advances by two, so the walk stays on key
				// positions.
				index += 1;
			} while (++index < array.getCount());
		}

	}

	/**
	 * Applies only to custom tag types. The first use of a name records its standard type; later
	 * uses with the same type keep the name, and a conflicting type renames the tag on the
	 * element. Example: Note→P stored, then Note→Div with suffixCounter 1 becomes Note2 → Div.
	 */
	private void ensureUniqueTag(StructureElement element) {
		if (element.getTagType() != null && element.getTagType().isCustom()) {
			if (roleMap == null) {
				roleMap = new Hashtable(3);
			}

			NamedTagType tagType = (NamedTagType)element.getTagType();
			TagType existing = (TagType)roleMap.get(tagType.getName());
			if (existing == null) {
				roleMap.put(tagType.getName(), tagType.getTagType());
				if (Enums.branchFlag == 0) {
					return;
				}

			}

			if (existing != tagType.getTagType()) {
				String name;
				do {
					suffixCounter = suffixCounter + 1;
					name = (tagType.getName() + "" + suffixCounter);
				} while (roleMap.containsKey(name));
				tagType.setName(name);
				element.setTagType(tagType);
				roleMap.put(name, tagType.getTagType());
			}

		}

	}

	/**
	 * Writes nothing when no role map exists; keys and values are written as names in Hashtable
	 * enumeration order.
	 */
	private void writeRoleMap(DocumentWriter writer) {
		if (roleMap == null) {
			return;
		}

		writer.writeName(roleMapKey);
		writer.writeDictionaryOpen();
		Enumeration keys = roleMap.keys();
		if (Enums.branchFlag != 0 || keys.hasMoreElements()) {
			do {
				Object key = keys.nextElement();
				writer.writeName(key.toString());
				writer.writeName(roleMap.get(key).toString());
			} while (keys.hasMoreElements());
		}

		writer.writeDictionaryClose();
	}

	/**
	 * Linear search by key; returns -1 when parentEntries is null or holds no such key.
	 */
	private int findParentEntry(int key) {
		if (parentEntries != null) {
			int index = 0;
			if (Enums.branchFlag != 0 || index < parentEntries.size()) {
				do {
					if (((ParentEntry)parentEntries.get(index)).getKey() == key) {
						return index;
					}

					index += 1;
				} while (index < parentEntries.size());
			}

		}

		return -1;
	}

	/**
	 * A top-level element is removed only when it is tracked and is a leaf, which also drops its
	 * kid reference from objectList; a child element goes through updateParentChain, which may
	 * climb to its ancestors.
	 */
	private void detachElement(StructureElement element) {
		if (element.getParent() == null) {
			if (!resourceNumbers.containsKey(element) || !element.isLeaf()) {
				return;
			}

			resourceNumbers.remove(element);
			removeFromParentEntries(element);
			if (Enums.branchFlag == 0) {
				return;
			}

		}

		updateParentChain(element);
	}

	/**
	 * Writes the attribute class objects after the root, which already referenced them by computed
	 * object numbers.
	 */
	private void writeClassMap(DocumentWriter writer) {
		if (classMap == null) {
			return;
		}

		Enumeration classes = classMap.elements();
		if (Enums.branchFlag != 0 || classes.hasMoreElements()) {
			do {
				((AttributeClass)classes.nextElement()).write(writer);
			} while (classes.hasMoreElements());
		}

	}

	/**
	 * Removes the kid reference to element from objectList, skipping direct items, then moves the
	 * end of the section containing that index, and of every later section, back by one. Example:
	 * ends {0:2, 1:5} and removal at index 1 give {0:1, 1:4}.
	 */
	private void removeFromParentEntries(StructureElement element) {
		int branchFlag = Enums.branchFlag;
		int index = 0;
		if (branchFlag != 0 || index < objectList.getCount()) {
			do {
				if (!objectList.getItem(index).isDirect() && ((StructureElementReference)objectList.getItem(index)).getElement() == element) {
					objectList.remove(objectList.getItem(index));
					int section = 0;
					if (branchFlag != 0 || section < sectionEnds.size()) {
						do {
							int lastIndex = ((Integer)sectionEnds.get(new Integer(section))).intValue();
							if (lastIndex >= index) {
								lastIndex -= 1;
								sectionEnds.put(new Integer(section), new Integer(lastIndex));
								section += 1;
								// Every following section ends one item earlier too.
								if (branchFlag != 0 || section < sectionEnds.size()) {
									do {
										int followingEnd = ((Integer)sectionEnds.get(new Integer(section))).intValue();
										sectionEnds.put(new Integer(section), new Integer(followingEnd - 1));
										section += 1;
									} while (section < sectionEnds.size());
								}

								break;
							}

							section += 1;
						} while (section < sectionEnds.size());
					}

				}

				index += 1;
			} while (index < objectList.getCount());
		}

	}

	private void detachOrphans() {
		// The keys are copied to an array first because detachElement removes entries from
		// resourceNumbers while the loop runs.
		Object[] elements = resourceNumbers.keySet().toArray();
		int branchFlag = Enums.branchFlag;
		int index = 0;
		if (branchFlag != 0 || index < elements.length) {
			do {
				StructureElement element = (StructureElement)elements[index];
				if (element.isOrphaned() == true) {
					detachElement(element);
				}

				index += 1;
			} while (index < elements.length);
		}

	}

	/**
	 * Reverses prepare's encoding by XOR-ing each char with a key chosen by its position modulo 5,
	 * and returns the interned result.
	 */
	private static String decode(char[] chars) {
		int length = chars.length;
		int index = 0;
		if (length > index) {
			do {
				int key = 25;
				switch (index % 5)
				{
				case 0: key = 125;
				break;
				case 1: key = 74;
				break;
				case 2: key = 41;
				break;
				case 3: key = 109;
				break;
				}
				chars[index] = (char)(chars[index] ^ key);
				index += 1;
			} while (length > index);
		}

		return new String(chars).intern();
	}

	/**
	 * Input of a single char gets an extra fixed XOR before decode is applied.
	 */
	private static char[] prepare(String value) {
		char[] chars = value.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char)(chars[0] ^ 25);
		}

		return chars;
	}

	/**
	 * Searches the builder's elements in build order first, then any tracked element; builder is
	 * set only when buildTree found kids, so it must exist before this is called. Among several
	 * tracked matches, which one is returned follows Hashtable order.
	 */
	public StructureElement findElement(PdfPage page, int childId) {
		int branchFlag = Enums.branchFlag;
		StructureElement found = null;
		int index = 0;
		if (branchFlag != 0 || index < builder.size()) {
			do {
				if (builder.getElement(index).hasChildOnPage(page, childId)) {
					found = builder.getElement(index);
					break;
				}

				index += 1;
			} while (index < builder.size());
		}

		if (found == null) {
			Enumeration keys = resourceNumbers.keys();
			if (branchFlag != 0 || keys.hasMoreElements()) {
				do {
					StructureElement candidate = (StructureElement)keys.nextElement();
					if (candidate.hasChildOnPage(page, childId)) {
						if (branchFlag == 0) {
							return candidate;
						}

						found = candidate;
					}

				} while (keys.hasMoreElements());
			}

		}

		return found;
	}

	/**
	 * Same search as the two-argument overload, but the child must also match pageObjectNumber.
	 */
	public StructureElement findElement(PdfPage page, int childId, int pageObjectNumber) {
		int branchFlag = Enums.branchFlag;
		StructureElement found = null;
		int index = 0;
		if (branchFlag != 0 || index < builder.size()) {
			do {
				if (builder.getElement(index).hasChildOnPageWithValue(page, childId, pageObjectNumber)) {
					found = builder.getElement(index);
					break;
				}

				index += 1;
			} while (index < builder.size());
		}

		if (found == null) {
			Enumeration keys = resourceNumbers.keys();
			if (branchFlag != 0 || keys.hasMoreElements()) {
				do {
					StructureElement candidate = (StructureElement)keys.nextElement();
					if (candidate.hasChildOnPageWithValue(page, childId, pageObjectNumber)) {
						if (branchFlag == 0) {
							return candidate;
						}

						found = candidate;
					}

				} while (keys.hasMoreElements());
			}

		}

		return found;
	}

	/**
	 * Adds an index entry.
	 * @param position The position in the index to add the entry.
	 * @param key The key for the index entry.
	 */
	
	public void addIndexEntry(int position, int key) {
		indexEntries.add(new IndexEntry(this, key), position);
	}

	/**
	 * Sets the element for the given index.
	 * @param position The position in the index to add the entry.
	 * @param offset The position in the entry to add the element.
	 * @param element The top level StructureElement in the StructureTree.
	 */
	
	public void setIndexElement(int position, int offset, StructureElement element) {
		indexEntries.get(position).getList().setElement(offset, element);
	}

	/**
	 * Same as the two-argument overload, also passing the visibility to the new IndexEntry.
	 */
	public void addIndexEntry(int position, int key, boolean visible) {
		indexEntries.add(new IndexEntry(this, key, visible), position);
	}

	/**
	 * Merges a source structure root: known keys are taken over and disabled, and the entry under
	 * key 152128640 is only disabled. With Enums.branchFlag at zero each case stops at its break;
	 * otherwise the cases from 11 fall through to later ones.
	 */
	public void buildTree(Document document, PdfDictionary rootDictionary, DocumentContext context, int mergedPageCount, int currentPageCount) {
		int branchFlag = Enums.branchFlag;
		merged = true;
		DictionaryEntry entry = rootDictionary.getFirstEntry();
		PdfObject kids = null;
		if (entry != null) {
			do {
				int keyNumber = entry.getKey().getNumber();
				// Each handled entry is disabled once it has been taken over.
				switch (keyNumber)
				{
				case 11: kids = entry.getValue();
				entry.setEnabled(false);
				if (branchFlag == 0) {
					break;
				}
				case 152128640: entry.setEnabled(false);
				if (branchFlag == 0) {
					break;
				}
				case 617873419: registerNodeEntries(entry.getValue(), context);
				entry.setEnabled(false);
				if (branchFlag == 0) {
					break;
				}
				case 314491197: registerRoleMap((PdfDictionary)entry.getValue().resolve(context));
				entry.setEnabled(false);
				if (branchFlag != 0) {
					registerClassMap((PdfDictionary)entry.getValue().resolve(context), context);
					entry.setEnabled(false);
				}
				break;
				case 62047363: registerClassMap((PdfDictionary)entry.getValue().resolve(context), context);
				entry.setEnabled(false);
				break;
				default: break;
				}

				entry = entry.getNext();
			} while (entry != null);
		}

		if (kids != null) {
			objectList.getCount();
			// The builder receives the section index of this merge through setDepth, which equals
			// the number of sections recorded so far.
			builder = new MergeTreeBuilder();
			builder.setDepth(sectionEnds.size());
			builder.build(kids, context, this, mergedPageCount, currentPageCount);
			int addIndex = 0;
			if (branchFlag != 0 || addIndex < builder.size()) {
				do {
					if (builder.getElement(addIndex) != null) {
						addElement(builder.getElement(addIndex));
					}

					addIndex += 1;
				} while (addIndex < builder.size());
			}

			// Elements that are not visible are detached after all are added, so their parents are
			// already tracked.
			int detachIndex = 0;
			if (branchFlag != 0 || detachIndex < builder.size()) {
				do {
					if (builder.getElement(detachIndex) != null) {
						if (!builder.getElement(detachIndex).isVisible()) {
							detachElement(builder.getElement(detachIndex));
						}

					}

					detachIndex += 1;
				} while (detachIndex < builder.size());
			}

			int flagIndex = 0;
			if (branchFlag != 0 || flagged == false && flagIndex < builder.size()) {
				do {
					if (builder.getElement(flagIndex) != null) {
						if (((StructureTreeNode)builder.getElement(flagIndex)).isFlagged()) {
							flagged = true;
							if (branchFlag == 0) {
								break;
							}

						}

					}

					flagIndex += 1;
				} while (flagged == false && flagIndex < builder.size());
			}

			// Records this merge's last objectList index. Example: a first merge adding three kids
			// records {0:2}; a second adding two more records {1:4}.
			sectionEnds.put(new Integer(sectionCount), new Integer(objectList.getCount() - 1));
			sectionCount += 1;
		}

	}

	/**
	 * Adds a  StructureElement to the tree.
	 * @param element The StructureElement to add.
	 */
	
	public void addElement(StructureElement element) {
		// Only the list is created here; identified elements are collected into it in
		// drawStructureTreeRoot.
		if (element.getIdentifier() != null) {
			if (identifiedElements == null) {
				identifiedElements = new ArrayList();
			}

		}

		// A top-level element added twice is ignored; its reference stores its order and its
		// position at the end of objectList.
		if (element.getParent() == null) {
			if (resourceNumbers.containsKey(element)) {
				return;
			}

			resourceNumbers.put(element, new Integer(0));
			objectList.add(new StructureElementReference(element.getOrder(), objectList.getCount(), element));
			ensureUniqueTag(element);
			registerAttributeClasses(element.getAttributeClasses());
			if (Enums.branchFlag == 0) {
				return;
			}

		}

		addChildElement(element);
	}

	public void setObjectList(ObjectList value) {
		objectList = value;
	}

	public void setOwnerObject(Object value) {
		ownerObject = value;
	}

	public void setRoleMap(Hashtable value) {
		roleMap = value;
	}

	public void setForceFlag(boolean value) {
		forceFlag = value;
	}

	public int getIndexCount(int position) {
		return indexEntries.get(position).getCount();
	}

	/**
	 * Gets the top level StructureElement for the given index.
	 * @param position The index.
	 * @param offset The offset in the given index.
	 */
	
	public StructureElement getIndexElement(int position, int offset) {
		return indexEntries.get(position).getList().getElement(offset);
	}

	/**
	 * The element's parent must be non-null. The reference goes into the parent's children, and a
	 * parent that is not yet tracked is added in turn, climbing until a tracked or top-level
	 * ancestor is reached.
	 */
	public void addChildElement(StructureElement element) {
		StructureElement parent = element.getParent();
		if (resourceNumbers.containsKey(element) == false) {
			resourceNumbers.put(element, new Integer(0));
			ensureUniqueTag(element);
			registerAttributeClasses(element.getAttributeClasses());
			parent.getChildren().add(new StructureElementReference(element.getOrder(), parent.getChildren().getCount(), element));
		}

		if (resourceNumbers.containsKey(parent) == false) {
			addElement(parent);
		}

	}

	public void setContextObject(Object value) {
		contextObject = value;
	}

	public void setFlagged(boolean value) {
		flagged = value;
	}

	public void setScanContent(boolean value) {
		scanContent = value;
	}

	/**
	 * Returns each key whose values contain number, once per occurrence and in entry order. The
	 * result array starts at size 2 and doubles when full. Example: key 0 → {12, 15}, key 4 → {15}
	 * and number 15 give [0, 4].
	 */
	public int[] findKeyIndexes(int number) {
		int branchFlag = Enums.branchFlag;
		int count = 0;
		int[] keys = new int[2];
		if (parentEntries != null) {
			int entryIndex = 0;
			if (branchFlag != 0 || entryIndex < parentEntries.size()) {
				do {
					ParentEntry entry = (ParentEntry)parentEntries.get(entryIndex);
					int key = entry.getKey();
					ArrayList values = entry.getValues();
					int valueIndex = 0;
					if (branchFlag != 0 || valueIndex < values.size()) {
						do {
							int[] numbers = (int[])values.get(valueIndex);
							int numberIndex = 0;
							if (branchFlag != 0 || numberIndex < numbers.length) {
								do {
									if (numbers[numberIndex] == number) {
										if (count >= keys.length) {
											int[] grown = new int[keys.length * 2];
											System.arraycopy(keys, 0, grown, 0, keys.length);
											keys = grown;
										}

										keys[count] = key;
										count += 1;
									}

									numberIndex += 1;
								} while (numberIndex < numbers.length);
							}

							valueIndex += 1;
						} while (valueIndex < values.size());
					}

					entryIndex += 1;
				} while (entryIndex < parentEntries.size());
			}

		}

		return Arrays.copyOf(keys, count);
	}

	/**
	 * The root is written before the attribute class objects it references.
	 */
	@Override
	public void draw(DocumentWriter writer) {
		drawStructureTreeRoot(writer);
		writeClassMap(writer);
	}

	/**
	 * Writes the root dictionary and then the objects it references by computed numbers, so the
	 * write order here fixes which numbers those references hit.
	 */
	public void drawStructureTreeRoot(DocumentWriter writer) {
		int branchFlag = Enums.branchFlag;
		if (merged == true) {
			detachOrphans();
		}

		int kidIndex = 0;
		// Sorting by natural order and then by generation fixes the kid order in the written Kids
		// array and the index ranges used by sectionEnds.
		if (objectList.getCount() > 1) {
			IndirectObject[] items = objectList.getItems();
			Arrays.sort(items, 0, objectList.getCount());
			objectList.setItems(sortObjects(items, objectList.getCount()));
		}

		writer.writeBeginObject();
		// objectNumber is read after writeBeginObject, giving the root's own number; the ID tree
		// is referenced as objectNumber + 1.
		objectNumber = writer.getObjectNumber();
		Object[] elements = resourceNumbers.keySet().toArray();
		int identifierIndex = 0;
		if (branchFlag != 0 || identifierIndex < elements.length) {
			do {
				StructureElement element = (StructureElement)elements[identifierIndex];
				if (element.getIdentifier() != null) {
					if (identifiedElements == null) {
						identifiedElements = new ArrayList();
					}

					identifiedElements.add(element);
				}

				identifierIndex += 1;
			} while (identifierIndex < elements.length);
		}

		int resourceIndex = 0;
		if (branchFlag != 0 || resourceIndex < elements.length) {
			do {
				StructureElement element = (StructureElement)elements[resourceIndex];
				// Replaces the placeholder 0 with the number assigned by the writer's resources,
				// which writeIdTree later reads.
				resourceNumbers.put(element, new Integer(writer.getResources().add(element)));
				resourceIndex += 1;
			} while (resourceIndex < elements.length);
		}

		if (identifiedElements != null) {
			Collections.sort(identifiedElements, new ElementComparator());
		}

		writer.writeDictionaryOpen();
		writer.writeName(text_Type);
		writer.writeName(structTypeValue);
		int reference = objectNumber;
		if (identifiedElements != null) {
			writer.writeName(StructureTree.idTreeKey);
			reference += 1;
			writer.writeReference(reference);
		}

		writer.writeName(parentTreeKey);
		writer.writeReferenceShallow(writer.getResources().add(new ParentTree(this)));
		boolean classMapWritten = false;
		// Attribute classes are referenced by consecutive numbers counted from reference, and
		// merged class entries are written inline into the same dictionary.
		if (classMap != null) {
			writer.writeName(classMapKey);
			writer.writeDictionaryOpen();
			Enumeration classNames = classMap.keys();
			reference += 1;
			int classIndex = 0;
			if (branchFlag != 0 || classNames.hasMoreElements()) {
				do {
					writer.writeName(classNames.nextElement().toString());
					writer.writeReferenceShallow(reference + classIndex);
					classIndex += 1;
				} while (classNames.hasMoreElements());
			}

			if (classEntries != null) {
				Enumeration entryNames = classEntries.keys();
				if (branchFlag != 0 || entryNames.hasMoreElements()) {
					do {
						Object name = entryNames.nextElement();
						writer.writeName(name.toString());
						((PdfObject)classEntries.get(name)).draw(writer);
					} while (entryNames.hasMoreElements());
				}

			}

			writer.writeDictionaryClose();
			classMapWritten = branchFlag == 0;
		}

		// When no attribute classes exist, merged class entries alone form the class map.
		if (classMapWritten == false && classEntries != null) {
			writer.writeName(classMapKey);
			writer.writeDictionaryOpen();
			Enumeration entryNames = classEntries.keys();
			if (branchFlag != 0 || entryNames.hasMoreElements()) {
				do {
					Object name = entryNames.nextElement();
					writer.writeName(name.toString());
					((PdfObject)classEntries.get(name)).draw(writer);
				} while (entryNames.hasMoreElements());
			}

			writer.writeDictionaryClose();
		}

		writer.writeName(parentTreeNextKey);
		// The value comes from the document's getSignatureCount.
		writer.writeNumber(writer.getDocument().getSignatureCount());
		if (merged == false) {
			writer.writeName(kidsKey);
			boolean singleKidWritten = false;
			// A single kid is written as a direct reference instead of a one-item array.
			if (objectList.getCount() == 1) {
				objectList.getItem(0).write(writer, -1);
				singleKidWritten = branchFlag == 0;
			}

			if (singleKidWritten == false) {
				writer.writeArrayOpen();
				if (branchFlag != 0 || kidIndex < objectList.getCount()) {
					do {
						objectList.getItem(kidIndex).write(writer, -1);
						kidIndex += 1;
					} while (kidIndex < objectList.getCount());
				}

				writer.writeArrayClose();
				if (branchFlag != 0) {
					writer.writeName(kidsKey);
					parentTreeNumber = reference + 1;
					writer.writeReference(parentTreeNumber);
				}

			}

		}

		// A merged tree's Kids points at the parent-tree node written by writeParentTreeKids.
		if (merged == true) {
			writer.writeName(kidsKey);
			parentTreeNumber = reference + 1;
			writer.writeReference(parentTreeNumber);
		}

		writeRoleMap(writer);
		writer.writeDictionaryClose();
		writer.writeEndObject();
		if (identifiedElements != null) {
			writeIdTree(writer, identifiedElements);
		}

		if (merged == true) {
			writeParentTreeKids(writer);
		}

		if (Resource.branchTrigger != 0) {
			Enums.branchFlag = branchFlag + 1;
		}

	}

	/**
	 * Removes a tracked leaf from resourceNumbers and from its parent; a tracked non-leaf with no
	 * children is only removed from its parent and stays tracked. A tracked parent that is not
	 * terminal is then detached too, climbing the chain. The element's parent must be non-null.
	 */
	void updateParentChain(StructureElement element) {
		StructureElement parent = element.getParent();
		if (resourceNumbers.containsKey(element)) {
			boolean removed = false;
			if (element.isLeaf()) {
				resourceNumbers.remove(element);
				parent.removeChild(element);
				removed = Enums.branchFlag == 0;
			}

			if (removed == false && element.getChildren() != null && element.getChildren().getCount() <= 0) {
				parent.removeChild(element);
			}

		}

		if (resourceNumbers.containsKey(parent) == true && parent.isTerminal() == false) {
			detachElement(parent);
		}

	}

	@Override
	public int getRequiredPdfObjects() {
		int count = 0;
		if (classMap != null) {
			count = classMap.size();
		}

		count += (identifiedElements != null) ? 1 : 0;
		count += 1;
		count += (merged == true) ? sectionEnds.size() + 1 : 0;
		return count;
	}

	public int getObjectNumber() {
		return objectNumber;
	}

	public Object getOwnerObject() {
		return ownerObject;
	}

	public Object getContextObject() {
		return contextObject;
	}

	public boolean isForceFlag() {
		return forceFlag;
	}

	public Hashtable getRoleMap() {
		return roleMap;
	}

	public ObjectList getObjectList() {
		return objectList;
	}

	public Hashtable getResourceNumbers() {
		return resourceNumbers;
	}

	public IndexEntryList getIndexEntries() {
		return indexEntries;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public boolean isScanContent() {
		return scanContent;
	}

	public int getParentTreeNumber() {
		return parentTreeNumber;
	}

	/**
	 * Elements that were never resolved stop including default attributes and are attached to this
	 * tree with null for the first two arguments.
	 */
	public void resetElements() {
		Enumeration keys = resourceNumbers.keys();
		if (Enums.branchFlag != 0 || keys.hasMoreElements()) {
			do {
				StructureElement element = (StructureElement)keys.nextElement();
				if (element.isResolved() == false) {
					element.setIncludeDefaultAttributes(false);
					element.attachTo(null, null, this);
				}

			} while (keys.hasMoreElements());
		}

	}

	/**
	 * Creates a StructureTree instance.
	 */
	
	private ArrayList pageEntries = new ArrayList();
	private boolean pdfA1a = false;

	/**
	 * Prepares the tree for writing: elements that were never resolved are
	 * attached to it.
	 */
	public void prepare() {
		resetElements();
	}

	public void setPdfA1a(boolean value) {
		pdfA1a = value;
	}

	/**
	 * Tells whether any element was added to the tree.
	 */
	public boolean isUsed() {
		return objectList.getCount() > 0 || merged;
	}

	/**
	 * Reports the scanContent setting.
	 */
	public boolean isEnabled() {
		return scanContent;
	}

	public boolean isEmpty() {
		return !flagged;
	}

	/**
	 * Registers the element of a page's marked content: key is the page's
	 * /StructParents value, value the marked content id (an Integer).
	 */
	public void registerContent(int key, Object value, StructureElement element) {
		// Pads the key's values with nulls up to the marked content id and then stores the element
		// there. Example: id 3 on an empty entry gives [null, null, null, element]. value must be
		// an Integer, and a negative id makes set throw.
		ParentEntry entry = getPageEntry(key);
		int id = ((Integer) value).intValue();
		while (entry.getValues().size() <= id)
			entry.getValues().add(null);
		entry.getValues().set(id, element);
	}

	/**
	 * Registers a page of the given /StructParents key.
	 */
	public void addPage(int key, int pageObjectNumber) {
		// Only makes sure an entry exists for key.
		getPageEntry(key);
	}

	/**
	 * Returns the entry for key, or inserts a new one keeping pageEntries in ascending key order.
	 * Example: keys [1, 5] and key 3 give [1, 3, 5].
	 */
	private ParentEntry getPageEntry(int key) {
		for (int i = 0; i < pageEntries.size(); i++) {
			if (((ParentEntry) pageEntries.get(i)).getKey() == key)
				return (ParentEntry) pageEntries.get(i);
		}
		ParentEntry entry = new ParentEntry(key);
		int index = 0;
		while (index < pageEntries.size() && ((ParentEntry) pageEntries.get(index)).getKey() < key)
			index++;
		pageEntries.add(index, entry);
		return entry;
	}

	/**
	 * Gets the parent tree entries of the pages, by key.
	 */
	ArrayList getPageEntries() {
		return pageEntries;
	}

	public StructureTree() {
		// Each tree takes a new unique id from Resource.
		super(Resource.newUid());
	}

}
